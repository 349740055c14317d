package auth;

/**
 * The authentication that BiometricAuth started, as its caller holds it.
 */
public interface AuthResult {
}

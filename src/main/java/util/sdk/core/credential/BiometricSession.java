package util.sdk.core.credential;

/**
 * An authentication by the biometric prompt.
 */
public abstract class BiometricSession extends AuthSession {
}

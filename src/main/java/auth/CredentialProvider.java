package auth;

/**
 * Supplies the prompt request for a device credential or biometric authentication.
 */
public interface CredentialProvider {
    Object getRequest();
}

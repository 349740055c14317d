package auth;

/**
 * Whether the device can authenticate the user with biometrics.
 */
public enum SupportStatus {
    SUPPORTED,
    NOT_SUPPORTED
}

package auth;

/**
 * Card-holder verification methods; Flutter sends the ordinal.
 */
public enum AuthMethod {
    WALLET_PIN, BIOMETRICS, DEVICE_KEYGUARD, NONE;

    /** The method's value as reported to Flutter. */
    public int a() {
        return ordinal();
    }
}

package auth;

/**
 * Whether the device has a secure lock screen (PIN, pattern or password).
 */
public enum DeviceStatus {
    SUPPORTED,
    NOT_SUPPORTED
}

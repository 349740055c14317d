package util.sdk.core.credential;

/**
 * An authentication by the device credential (PIN, pattern or password).
 */
public abstract class KeyguardSession extends AuthSession {
}

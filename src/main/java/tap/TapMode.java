package tap;

/** How a contactless payment may be started: with one tap (always, or once the SDK is initialized) or with two taps. */
public enum TapMode {
    ONE_TAP_ENABLED,
    ONE_TAP_REQUIRES_SDK_INITIALIZED,
    TWO_TAP_ALWAYS
}

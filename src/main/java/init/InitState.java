package init;

/** The SDK's initialization state as the payment checks see it. */
public enum InitState {
    STATE_NOT_INITIALIZED,
    STATE_INITIALIZING_IN_PROGRESS,
    STATE_INITIALIZED
}

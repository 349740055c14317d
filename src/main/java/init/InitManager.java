package init;

import sdkinit.SdkState;

/** Reads the SDK's initialization state. */
public final class InitManager {
    private static final InitManager INSTANCE = new InitManager();

    private InitState state = InitState.STATE_NOT_INITIALIZED;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public InitState getState() {
        return refreshState();
    }

    /** Takes the state from the SDK's setup. */
    public InitState refreshState() {
        switch (SdkState.getInstance().getPhase()) {
            case INITIALIZED:
                state = InitState.STATE_INITIALIZED;
                break;
            case INITIALIZING:
                state = InitState.STATE_INITIALIZING_IN_PROGRESS;
                break;
            default:
                state = InitState.STATE_NOT_INITIALIZED;
                break;
        }
        return state;
    }
}

package sdkinit;

/**
 * The SDK's initialization state, one per process.
 */
public final class SdkState {
    public enum Phase { NONE, INITIALIZING, INITIALIZED }

    private static final SdkState INSTANCE = new SdkState();

    private volatile Phase phase = Phase.NONE;

    private SdkState() {
    }

    public static SdkState getInstance() {
        return INSTANCE;
    }

    /** True once the SDK has been set up. */
    public static boolean isReady() {
        return INSTANCE.phase == Phase.INITIALIZED;
    }

    public Phase getPhase() {
        return phase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    /** Back to not set up, as after a failed initialization. */
    public void reset() {
        phase = Phase.NONE;
    }
}

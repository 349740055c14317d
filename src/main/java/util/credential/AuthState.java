package util.credential;

/**
 * Hands the outcome of a device credential confirmation (DeviceCredentialActivity) to the one who asked for it.
 */
public final class AuthState {
    public enum Outcome { SUCCESS, FAILURE }

    public interface Receiver {
        void onOutcome(int requestCode, Outcome outcome);
    }

    public static final AuthState DEFAULT = new AuthState();

    private Receiver pending;

    private AuthState() {
    }

    /** The receiver of the next outcome. */
    synchronized void await(Receiver receiver) {
        this.pending = receiver;
    }

    void report(int requestCode, Outcome outcome) {
        Receiver receiver;
        synchronized (this) {
            receiver = pending;
            pending = null;
        }
        if (receiver != null) {
            receiver.onOutcome(requestCode, outcome);
        }
    }
}

package util.sdk.wallet.state;

/** The status of the last wallet operation; -91 when none blocks a new request. */
public final class ResultStore {

    private static final ResultStore instance = new ResultStore();

    private int status = -91;

    public static ResultStore getInstance() {
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

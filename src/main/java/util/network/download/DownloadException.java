/*
 * Checked exception that carries an integer error code beside its message; each public constructor
 * hands the message, and the cause if given, to a private constructor and then stores the code.
 */
package util.network.download;

public final class DownloadException extends Exception {
    // Control-flow counters; their parity selects between the normal path and a trap
    private static int flowSeed = 1;
    private static int flowState;
    private int errorCode = 0;

    public DownloadException(int errorCode, String message) {
        this(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        // flowSeed is never changed in this class, so step is 1 + 63 = 64, which is even, and the
        // stored code is returned.
        int step = flowSeed + 63;
        flowState = step % 128;
        if (step % 2 == 0) {
            return errorCode;
        }
        throw null;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        this(message, cause);
        this.errorCode = errorCode;
    }

    private DownloadException(String message) {
        super(message);
    }

    private DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}

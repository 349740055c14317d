package util.crypto.core.base;

/** An algorithm-table operation that failed. */
public class OperationException extends Exception {

    private static final long serialVersionUID = 1L;

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }
}

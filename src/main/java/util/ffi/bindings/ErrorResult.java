package util.ffi.bindings;

/**
 * An SDK error as its callbacks receive it: a code, a message and, where known, the cause and details.
 */
public class ErrorResult<C, M> {
    private final C errorCode;
    private final M errorMessage;
    private final Throwable errorCause;
    private final Object details;

    public ErrorResult(C errorCode, M errorMessage) {
        this(errorCode, errorMessage, null, null);
    }

    public ErrorResult(C errorCode, M errorMessage, Throwable errorCause) {
        this(errorCode, errorMessage, errorCause, null);
    }

    public ErrorResult(C errorCode, M errorMessage, Throwable errorCause, Object details) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorCause = errorCause;
        this.details = details;
    }

    public C getErrorCode() {
        return errorCode;
    }

    public M getErrorMessage() {
        return errorMessage;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }

    public Object getDetails() {
        return details;
    }
}

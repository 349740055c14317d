package common;

/** A call's result, or its error code, message and the exception behind it. */
public final class Result<T> {
    private final T result;
    private final int errorCode;
    private final String errorMessage;
    private final Throwable causingException;

    private Result(T result, int errorCode, String errorMessage, Throwable causingException) {
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.causingException = causingException;
    }

    public static <T> Result<T> success(T result) {
        return new Result<>(result, 0, null, null);
    }

    /** A failure; result may still carry the server's response. */
    public static <T> Result<T> failure(T result, int errorCode, String errorMessage, Throwable causingException) {
        return new Result<>(result, errorCode, errorMessage, causingException);
    }

    public boolean isSuccessful() {
        return errorCode == 0;
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getCausingException() {
        return causingException;
    }
}

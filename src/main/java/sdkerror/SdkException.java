package sdkerror;

import sdkinit.InitError;

/**
 * An SDK failure with its error code, message, cause and details.
 */
public class SdkException extends Exception {
    private final InitError code;
    private final String errorMessage;
    private final Throwable errorCause;
    private final Object details;

    public SdkException(InitError code, String errorMessage, Throwable errorCause, Object details) {
        super(errorMessage, errorCause);
        this.code = code;
        this.errorMessage = errorMessage;
        this.errorCause = errorCause;
        this.details = details;
    }

    public InitError getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getErrorCause() {
        return errorCause;
    }

    public Object getDetails() {
        return details;
    }
}

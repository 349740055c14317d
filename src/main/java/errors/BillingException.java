package errors;

/** Thrown by the SDK's native payment engine (APDU processing, token engine) when it cannot complete a call. */
public class BillingException extends RuntimeException {

    public BillingException(String message) {
        super(message);
    }

    public BillingException(String message, Throwable cause) {
        super(message, cause);
    }
}

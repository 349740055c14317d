package util.gateway.frame;

import payment.ProvisioningError;

/**
 * An error handed to a gateway callback: the gateway's error code (or the SDK's own) and its message.
 */
public final class ErrorResult {

    private final String errorCode;
    private final String errorMessage;

    public ErrorResult(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorResult(ProvisioningError error, String errorMessage) {
        this(error.name(), errorMessage);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}

package errors;

import app.enrollment.WseErrorCode;

/**
 * A failed wallet secure enrollment step, with the codes its error result carries.
 */
public class WseException extends Exception {
    private final WseErrorCode errorCode;
    private final int majorCode;
    private final int minorCode;
    private final String errorMessage;
    private final Object errorData;

    public WseException(WseErrorCode errorCode, int majorCode, int minorCode, String errorMessage, Object errorData) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.majorCode = majorCode;
        this.minorCode = minorCode;
        this.errorMessage = errorMessage;
        this.errorData = errorData;
    }

    public WseErrorCode getErrorCode() {
        return errorCode;
    }

    public int getMajorCode() {
        return majorCode;
    }

    public int getMinorCode() {
        return minorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getErrorData() {
        return errorData;
    }
}

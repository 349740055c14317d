package util.http;

public final class HttpStatusException extends Exception {

    /** The constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The Status code. */
    private int statusCode;

    /** The Error code. */
    private int errorCode;

    /**
     * Instantiates a new http status exception.
     */
    public HttpStatusException() {
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the error code.
     *
     * @param errorCode the new error code
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets the status code.
     *
     * @return the status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the status code.
     *
     * @param statusCode the new status code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * <p>Constructor for HttpStatusException.</p>
     *
     * @param detailMessage a {@link java.lang.String} object.
     * @param errorCode a int.
     */
    public HttpStatusException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }
}

package util.core.crypto.api;

/** A failed cipher operation, with its error code when it has one. */
public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public CryptoException(String message) {
        this(message, 0);
    }

    public CryptoException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

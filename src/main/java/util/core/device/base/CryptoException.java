package util.core.device.base;

/** A failed device cryptographic operation. */
public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    public CryptoException(String message) {
        super(message);
    }
}

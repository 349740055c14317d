package util.secure.crypto.errors;

/** A cipher operation that failed, such as a tag that does not verify. */
public class ProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}

package util.keyvault.core.api;

/** A key-vault API error with its kind. */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ErrorType type;

    public ApiException(ErrorType type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}

/*
 * Unchecked base exception carrying a message and optionally a cause, so callers need not declare
 * it.
 */
package util.errors;

public class AppException extends RuntimeException {

    private static final long serialVersionUID = 1766809092643213191L;

    public AppException(final String pMessage) {
        super(pMessage);
    }

    public AppException(final String pMessage, final Throwable pCause) {
        super(pMessage, pCause);
    }
}

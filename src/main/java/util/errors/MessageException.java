/*
 * Message-only unchecked exception, a final subtype of AppException.
 */
package util.errors;

public final class MessageException extends AppException {

    private static final long serialVersionUID = 1674084777874879606L;

    public MessageException(final String pMessage) {
        super(pMessage);
    }
}

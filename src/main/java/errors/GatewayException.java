package errors;

/** A failure of the gateway's card store. */
public class GatewayException extends Exception {

    public GatewayException(String message) {
        super(message);
    }
}

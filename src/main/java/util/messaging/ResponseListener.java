package util.messaging;

/**
 * ResponseListener defines a callback that receives a text message.
 */
public interface ResponseListener {
    /**
     * Called when a text message arrives.
     *
     * @param responseText message content
     */
    void onMessage(String responseText);
}

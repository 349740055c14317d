package util.messaging;

/**
 * DataBlob extends HttpResponse to carry a text field and a raw byte array.
 */
public final class DataBlob extends HttpResponse {

    /**
     * Generic text field.
     */
    private String text;

    /**
     * Raw binary data field.
     */
    private byte[] data;

    /**
     * Constructor with HTTP status code.
     *
     * @param status HTTP status code
     */
    public DataBlob(int status) {
        super(status);
    }

    /**
     * Retrieves the generic text field.
     *
     * @return the text string
     */
    public String getText() {
        return text;
    }

    /**
     * Assigns raw binary data to this blob.
     *
     * @param data byte array to clone and store
     */
    public void setData(byte[] data) {
        // A null argument throws NullPointerException. The clone keeps later changes to the
        // caller's array out of this blob.
        this.data = data.clone();
    }

    /**
     * Sets the generic text field.
     *
     * @param text new text value
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns a clone of the raw binary data.
     *
     * @return copy of the byte array
     */
    public byte[] getData() {
        // Before setData is called, data is null and this throws NullPointerException.
        return data.clone();
    }
}

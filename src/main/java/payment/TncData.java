package payment;

/** Terms-and-conditions data of a product: its resource id and content. */
public final class TncData {

    private final String resourceId;
    private final byte[] content;

    public TncData(String resourceId, byte[] content) {
        this.resourceId = resourceId;
        this.content = content;
    }

    public String getResourceId() {
        return resourceId;
    }

    public byte[] getContent() {
        return content;
    }
}

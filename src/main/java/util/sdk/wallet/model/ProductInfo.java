package util.sdk.wallet.model;

/**
 * A card product the gateway offers, with the id of its terms and conditions.
 */
public final class ProductInfo {

    private final String productId;
    private final String tncResourceId;

    public ProductInfo(String productId, String tncResourceId) {
        this.productId = productId;
        this.tncResourceId = tncResourceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTncResourceId() {
        return tncResourceId;
    }
}

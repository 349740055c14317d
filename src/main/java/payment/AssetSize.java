package payment;

/** The pixel size of an asset. */
public interface AssetSize {
    int getWidth();

    int getHeight();
}

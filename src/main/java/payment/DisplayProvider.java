package payment;

/** The display size an asset is shown at. */
public interface DisplayProvider extends AssetSize {
}

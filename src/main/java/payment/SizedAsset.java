package payment;

/**
 * Asset with specified size.
 */
public interface SizedAsset {
	/**
	 * Requested or actual asset size.
	 */
	AssetSize getSize();
}

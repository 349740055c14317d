package payment;

import util.cipher.ValueDecoder;

/**
 * Available assets for payment cards.
 */
public enum LogoAsset {
	/**
	 * Issuer bank logo.
	 */
	BANK_LOGO(ValueDecoder.bankLogo),

	/**
	 * Logo of a payment scheme.
	 */
	SCHEME_LOGO(ValueDecoder.schemeLogo),

	/**
	 * Card background image.
	 */
	CARD_BACKGROUND(ValueDecoder.cardBackground),

	/**
	 * Card background image with embedded issuer or scheme logo.
	 */
	CARD_BACKGROUND_COMBINED(ValueDecoder.cardBackgroundCombined),

	/**
	 * Co-Brand logo.
	 */
	CO_BRAND_LOGO(ValueDecoder.coBrandLogo),

	/**
	 * Card icon.
	 */
	CARD_ICON(ValueDecoder.cardIcon);

	private String path;

	/**
	 * The path comes from ValueDecoder.
	 */
	LogoAsset(String path) {
		this.path = path;
	}

	/**
	 * Returns the path instead of the constant name; use name() where the constant name is needed.
	 */
	@Override
	public String toString() {
		return path;
	}
}

package payment;

/**
 * Details of a token used for backing a fPAN.
 */
public interface TokenDetails {
	/**
	 * Token expiry date.
	 */
	byte[] getTokenExpiryDate();

	/**
	 * Digits representing the token Primary Account Number suffix.
	 */
	byte[] getTokenLastDigits();

	/**
	 * Digits representing the card Primary Account Number suffix.
	 */
	byte[] getPANLastDigits();

	/**
	 * Payment Card Product Name.
	 */
	String getProductName();
}

package payment;

/**
 * Identification and verification method.
 */
public interface VerificationMethod {
	/**
	 * Id of identification and verification method. Can be used for method selection.
	 */
	String getId();

	/**
	 * Identification and verification method type.
	 */
	String getType();

	/**
	 * Method descriptive value that can be shown to the user.
	 */
	String getValue();

	/**
	 * Whether the method requires an OTP.
	 */
	boolean isOtpRequired();
}

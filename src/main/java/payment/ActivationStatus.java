package payment;

/**
 * A status of card activation after provisioning.
 */
public enum ActivationStatus {
	/**
	 * The card in the current context is ready for payment.
	 */
	ACTIVE,
	/**
	 * The card is provisioned but the identification and verification method has not been selected.
	 */
	IDV_METHOD_NOT_SELECTED,
	/**
	 * The selected IDV method is OTP and the code must be provided.
	 */
	OTP_NEEDED,
	/**
	 * The selected IDV method is 3DS and an authentication request needs to be sent.
	 */
	WEB3DS_NEEDED,
	/**
	 * The selected IDV method is App-to-App and an authentication request needs to be sent.
	 */
	APP2APP_SELECTED
}

package payment;

import util.cipher.ValueDecoder;

/**
 * Activation state used to describe a token state before it is activated.
 */
public enum ActivationState {
	/**
	 * Identification and verification method has not been selected.
	 */
	IDV_METHOD_NOT_SELECTED(ValueDecoder.idvMethodNotSelected),
	/**
	 * OTP activation method is selected and the token can be activated by providing the OTP code.
	 */
	OTP_NEEDED(ValueDecoder.otpNeeded),

	/**
	 * Web3DS activation method is selected and the token can be activated by performing Web3DS authentication.
	 */
	WEB_3DS_NEEDED(ValueDecoder.web3dsNeeded),

	/**
	 * App-to-App activation method is selected and the token can be activated by performing App-To-App authentication.
	 */
	APP2APP_NEEDED(ValueDecoder.app2appNeeded);

    private String value;

    ActivationState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the stored value instead of the constant name; use name() where that name is
        // needed, such as for valueOf.
        return value;
    }
}

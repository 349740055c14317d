package payment;

import callback.ResultListener;

/**
 * Handler for managing post-provisioning validation.
 */
public interface ActivationHandler {
	/**
	 * Current activation state of the token.
	 */
	ActivationState getState();

	/**
	 * Activates the token with the selected verification method.
	 *
	 * @param ephemeralPublicKey public key data
	 * @param callback           Receives response from the action and result.
	 */
	void activate(byte[] ephemeralPublicKey, ResultListener callback);
}

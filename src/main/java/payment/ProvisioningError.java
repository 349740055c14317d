package payment;

/**
 * Provisioning error.
 */
public enum ProvisioningError {
	/**
	 * There is no internet connection.
	 */
	NO_INTERNET,
	/**
	 * The request to server has timed out.
	 */
	CONNECTION_TIMEOUT,
	/**
	 * Could not reach server.
	 */
	COMMUNICATION_ERROR,
	/**
	 * Server returned error.
	 */
	SERVER_ERROR,
	/**
	 * An internal error of the SDK has occurred.
	 */
	INTERNAL_ERROR,
	/**
	 * Card is not eligible.
	 */
	FPAN_NOT_ELIGIBLE,
	/**
	 * Issuer of the card is not eligible.
	 */
	UNKNOWN_BIN,
	/**
	 * Card product is unknown.
	 */
	UNKNOWN_CARD_PRODUCT,
	/**
	 * The product type not supported.
	 */
	CARD_PRODUCT_NOT_SUPPORTED,
	/**
	 * Incorrect CVC.
	 */
	INCORRECT_CVV,
	/**
	 * Card already added.
	 */
	CARD_ALREADY_PROVISIONED_IN_WALLET,
	/**
	 * Device do not support tokens.
	 */
	DEVICE_NOT_ELIGIBLE,
	/**
	 * Card was not found.
	 */
	RESOURCE_NOT_FOUND,
	/**
	 * Session is expired.
	 */
	INCORRECT_AUTHENTICATION_TOKEN,
	/**
	 * Too many cards provisioned.
	 */
	CARD_PROVISIONING_COUNT_EXCEEDED,
	/**
	 * The selected IDV method is not eligible.
	 */
	UNKONOWN_IDV_METHOD,
	/**
	 * Provisioning has been rejected.
	 */
	PROVISIONING_NOT_ALLOWED,
	/**
	 * Incorrect OTP.
	 */
	INCORRECT_OTP,
	/**
	 * Too many attempts to provide WRONG OTP.
	 */
	INCORRECT_OTP_MAX_TRY_EXCEEDED,
	/**
	 * OTP validity time elapsed.
	 */
	OTP_EXPIRED,
	/**
	 * The IDV method is not available.
	 */
	IDV_METHOD_NOT_AVAILABLE,
	/**
	 * An internal error on the server.
	 */
	UNEXPECTED_INTERNAL_ERROR,
	/**
	 * External system which is required for Issuer maintenance is not available (e.g., OTP provider).
	 */
	EXTERNAL_SYSTEM_UNAVAILABLE,
	/**
	 * Wallet provider ID is unknown.
	 */
	UNKNOWN_WALLET_PROVIDER_ID,
	/**
	 * Wallet ID is unknown.
	 */
	UNKNOWN_WALLET_ID,
	/**
	 * Digital card ID is unknown.
	 */
	UNKNOWN_DIGITAL_CARD_ID,
	/**
	 * Correlation ID is unknown.
	 */
	UNKNOWN_CORRELATION_ID,
	/**
	 * Card state is not compatible with the operation requested.
	 */
	CARD_STATE_DOES_NOT_ALLOW_REQUESTED_OPERATION,
	/**
	 * Operation already ongoing.
	 */
	OPERATION_ALREADY_ONGOING,
	/**
	 * Operation failed.
	 */
	OPERATION_FAILED,
	/**
	 * Device ID is unknown.
	 */
	UNKNOWN_DEVICE_ID,
	/**
	 * Required parameter is missing.
	 */
	MISSING_REQUIRED_PARAMETER,
	/**
	 * Issuer id is unknown.
	 */
	UNKNOWN_ISSUER_ID,
	/**
	 * Card ID is unknown.
	 */
	UNKNOWN_CARD_ID,
	/**
	 * Missing terms and condition resource ID.
	 */
	NO_TNC_RESOURCE_ID,
	/**
	 * Resource data type not supported.
	 */
	INVALID_TNC_DATA_TYPE,
	/**
	 * Writing to secure storage failed.
	 */
	SECURESTORAGE_WRITE_CONFIG_DATA_ERROR,
	/**
	 * Wiping secure storage failed.
	 */
	SECURESTORAGE_WIPE_ALL_ERROR,
	/**
	 * Initial SDK context is missing.
	 */
	CONTEXT_MISSING_ERROR,
	/**
	 * Web3DS authentication failure.
	 */
	WEB_3DS_AUTHENTICATION_FAILED,
	/**
	 * Unable to prepare the Web3DS payload.
	 */
	WEB_3DS_DATA_ERROR,
	/**
	 * Unable to prepare the App-to-App payload.
	 */
	APP_TO_APP_DATA_ERROR,
	/**
	 * The card data are invalid.
	 */
	INVALID_CARD_DATA,
	/**
	 * Card meta data not assigned.
	 */
	NO_CARD_META_DATA,
	/**
	 * Invalid card meta data JSON.
	 */
	CARD_META_DATA_JSON_ERROR,
	/**
	 * Card data not assigned.
	 */
	NO_CARD_DATA,
	/**
	 * Invalid asset type.
	 */
	INVALID_ASSET_TYPE,
	/**
	 * Invalid asset version.
	 */
	INVALID_ASSET_VERSION,
	/**
	 * Asset not available.
	 */
	ASSET_NOT_AVAILABLE,
	/**
	 * Secure wallet enrollment required.
	 */
	BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
	/**
	 * Device is suspicious.
	 */
	DEVICE_SUSPICIOUS,
	/**
	 * Server response JSON error.
	 */
	SERVER_RESPONSE_JSON_ERROR
}

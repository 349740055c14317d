// Stand-in for the payment SDK's enrollment error API: error codes, server message kinds and the error result.
package app.enrollment

enum class ErrorCode {
    ENROLLMENT_REQUIRED,
    ENROLLMENT_BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
    ENROLLMENT_CREDENTIAL_EXPIRED,
    ENROLLMENT_TRY_LIMIT_EXCEEDED,
    ENROLLMENT_WRONG_ACTIVATION_CODE,
    INVALID_DIGITALCARDID,
    CARD_NOT_ENROLLED,
    CARD_STATE_DESYNCHRO,
    COMMON_SERVER_ERROR,
    SDK_INTERNAL_COMPONENT_ERROR,
    SDK_NEED_TO_BE_UPGRADED,
    DEVICE_STATE_NOT_OK
}

/** Kind of a message the server pushes to the wallet. */
enum class ErrorMessage { INFO, WARNING, ERROR }

/** Credential the card holder gives to finish an enrollment. */
enum class CredentialType { ACTIVATION_CODE }

/**
 * An enrollment error: code, the server's major and minor codes, the credential concerned, a message,
 * the exception behind it (trace) and the server's error data (details).
 */
class ErrorResult(
    val errorCode: ErrorCode,
    val majorCode: Int,
    val minorCode: Int,
    val credentialType: CredentialType?,
    val message: String?,
    val trace: Throwable?,
    val details: Any?
) {
    constructor(errorCode: ErrorCode, majorCode: Int, minorCode: Int, credentialType: CredentialType?, message: String?, details: Any?) :
        this(errorCode, majorCode, minorCode, credentialType, message, null, details)

    override fun toString(): String = "$errorCode($majorCode/$minorCode): $message"
}

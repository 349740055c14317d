package errors

/**
 * Errors the SDK shows: a message from the server, no connection, or anything else.
 */
sealed class SdkException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    class MessageError(val errorMessage: String, val errorCode: Int? = null) : SdkException(errorMessage)

    class NoInternetError(cause: Throwable) : SdkException(cause.message, cause)

    class ThrowableError(cause: Throwable) : SdkException(cause.message, cause)
}

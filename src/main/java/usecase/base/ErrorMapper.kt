package usecase.base

import errors.SdkException
import java.io.IOException
import repository.CommonRepository

/**
 * Turns what a repository call threw into the SDK's own errors.
 */
object ErrorMapper {
    @Suppress("UNUSED_PARAMETER")
    fun map(commonRepository: CommonRepository, e: Exception): Exception = when (e) {
        is SdkException -> e
        is IOException -> SdkException.NoInternetError(e)
        else -> SdkException.ThrowableError(e)
    }
}

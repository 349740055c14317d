/*
 * Builds the localized blurry-image ApiError with code 20, and a new one on each call. Languages
 * other than en and ru get the Uzbek message.
 */
package app.identification

import config.AppConfig
import errors.ApiError

object BlurryImageErrorProvider : () -> ApiError {

    override fun invoke(): ApiError {
        return ApiError(
            when (AppConfig.locale.language) {
                "en" -> "Bad or blurry image"
                "ru" -> "Размытая фотография"
                else -> "Sur'atning sifati past yoki sur'at xira"
            },
            20,
        )
    }
}

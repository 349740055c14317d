/*
 * Returns the stored token, or an empty string when storage has none.
 */
package app.identification

import config.AppConfig

object TokenProvider : () -> String {

    override fun invoke(): String {
        return AppConfig.tokenStorage.token() ?: ""
    }
}

/*
 * Returns the configured session value, with null turned into an empty string.
 */
package app.identification

import config.AppConfig

object SessionValueProvider: () -> String {
    override fun invoke(): String  = AppConfig.session.value().orEmpty()
}

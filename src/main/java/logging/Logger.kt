/*
 * Defines the three-level logger contract that LogcatLogger and BatchLogger implement, plus
 * companion helpers that send lines through LogManager under one fixed tag.
 */
package logging

import android.util.Log

interface Logger {
    companion object {
        /**
         * Keys are android.util.Log priorities; VERBOSE and ASSERT have no entry, so a lookup for
         * either yields null.
         */
        val LEVEL_NAMES = mapOf(
            Log.ERROR to "E",
            Log.WARN to "W",
            Log.DEBUG to "D",
            Log.INFO to "I",
        )

        private const val TAG = "SNS"

        // The SDK's own log lines go to every logger registered with LogManager.
        fun log(message: String) = app.logging.LogManager.info(TAG, message)

        fun info(message: String) = app.logging.LogManager.info(TAG, message)

        fun debug(message: String) = app.logging.LogManager.debug(TAG, message, null)

        /**
         * verbose has no level of its own and is sent as debug.
         */
        fun verbose(message: String) = app.logging.LogManager.debug(TAG, message, null)

        fun d(e: Throwable) = app.logging.LogManager.debug(TAG, e.message.orEmpty(), e)

        fun error(e: Throwable, message: String = e.message.orEmpty()) = app.logging.LogManager.error(TAG, message, e)
    }

    fun error(tag: String, message: String = "", throwable: Throwable? = null)

    fun debug(tag: String, message: String, throwable: Throwable?)

    fun info(tag: String, message: String = "", throwable: Throwable? = null)
}

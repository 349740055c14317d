package logging

import android.util.Log

interface Logger {
    companion object {
        /**
         * One-letter level codes written before the tag in each buffered line.
         */
        val LEVEL_NAMES = mapOf(
            Log.ERROR to "E",
            Log.WARN to "W",
            Log.DEBUG to "D",
            Log.INFO to "I",
        )
    }

    fun error(tag: String, message: String = "", throwable: Throwable? = null)

    fun debug(tag: String, message: String, throwable: Throwable?)

    fun info(tag: String, message: String = "", throwable: Throwable? = null)
}

/*
 * Forwards each call to android.util.Log at the matching level, using the overload that takes a
 * throwable only when one is given.
 */
package logging

import android.util.Log

object LogcatLogger : Logger {

    override fun error(tag: String, message: String, throwable: Throwable?) {
        // A null throwable uses the two-argument Log call; debug and info repeat the same split.
        if (throwable == null) {
            Log.e(tag, message)
        } else {
            Log.e(tag, message, throwable)
        }
    }

    override fun debug(tag: String, message: String, throwable: Throwable?) {
        if (throwable == null) {
            Log.d(tag, message)
        } else {
            Log.d(tag, message, throwable)
        }
    }

    override fun info(tag: String, message: String, throwable: Throwable?) {
        if (throwable == null) {
            Log.i(tag, message)
        } else {
            Log.i(tag, message, throwable)
        }
    }
}

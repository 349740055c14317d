/*
 * Passes each log call straight to the default loggers and also keeps a timestamped, formatted
 * copy in a pending list. flush joins the pending lines into one info message under batchName for
 * every logger LogManager returns for the targets, then empties the list; clear drops the lines
 * unsent. A write lock guards the list against concurrent calls.
 */
package logging

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import android.util.Log
import app.logging.LogManager
import app.logging.LogTarget
import java.util.Date
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

class BatchLogger(private val batchName: String, private val defaultLoggers: List<Logger>) : Logger {

    private val lock = ReentrantReadWriteLock()
    private val pending = ArrayList<String>()

    override fun error(tag: String, message: String, throwable: Throwable?) {
        defaultLoggers.forEach {
            it.error(tag, message, throwable)
        }
        pending(Log.ERROR, tag, message, throwable)
    }

    override fun debug(tag: String, message: String, throwable: Throwable?) {
        defaultLoggers.forEach {
            it.debug(tag, message, throwable)
        }
        pending(Log.DEBUG, tag, message, throwable)
    }

    override fun info(tag: String, message: String, throwable: Throwable?) {
        defaultLoggers.forEach {
            it.info(tag, message, throwable)
        }
        pending(Log.INFO, tag, message, throwable)
    }

    private fun pending(severity: Int, tag: String, message: String, throwable: Throwable?) {
        lock.write {
            pending.add(format(severity, tag, message, throwable))
        }
    }

    fun clear() {
        lock.write {
            pending.clear()
        }
    }

    fun flush(receivers: List<LogTarget>) {
        val builder = StringBuilder()
        lock.write {
            // Returning inside the lock lambda exits flush at once and releases the lock, so no
            // empty batch is sent.
            if (pending.isEmpty()) return
            pending.forEach {
                builder.append(it)
                builder.append('\n')
            }
            // Lines are copied and cleared under one lock, so lines logged during sending wait for
            // the next flush.
            pending.clear()
        }
        // Sending happens after the lock is released, so slow targets do not block threads that
        // are logging.
        LogManager.loggersFor(receivers).forEach { logger ->
            logger.info(batchName, builder.toString())
        }
    }

    private companion object {

        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

        fun format(severity: Int, tag: String, message: String, throwable: Throwable?): String {
            val builder = StringBuilder()

            // A line reads like "<time> E/Net: timeout", followed by a stack trace on the next
            // lines when a throwable is given.
            builder.append(DATE_FORMAT.format(Date()))
            builder.append(' ')

            // Only ERROR, DEBUG and INFO reach here, and each has a letter in LEVEL_NAMES.
            builder.append(Logger.LEVEL_NAMES[severity])
            builder.append('/')
            builder.append(tag)
            builder.append(':')
            builder.append(' ')

            builder.append(message)

            if (throwable != null) {
                builder.append('\n')
                builder.append(Log.getStackTraceString(throwable))
            }

            return builder.toString()
        }
    }
}

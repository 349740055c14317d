/*
 * Fans log calls out to registered loggers behind a read-write lock. error, debug and info take
 * the read lock and forward to each global logger, while registration and reset take the write
 * lock. Loggers are kept one per LogTarget, and registering a target again replaces its entry.
 * includeToGlobal appends to the fan-out list, so registering one logger globally twice sends each
 * message to it twice.
 */
package app.logging

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import logging.BatchLogger
import logging.Logger

object LogManager : Logger {

    /**
     * This flag is read and written without the lock; while it is false, every message is dropped.
     */
    private var enabled = false

    private val lock = ReentrantReadWriteLock()

    private val loggersByTarget: MutableMap<LogTarget, Logger> = mutableMapOf()

    private val loggers: MutableList<Logger> = mutableListOf()

    private val batchLoggers: MutableMap<String, BatchLogger> = mutableMapOf()

    override fun error(tag: String, message: String, ex: Throwable?) = lock.read {
        if (enabled) loggers.forEach { it.error(tag, message, ex) }
    }

    override fun debug(tag: String, message: String, ex: Throwable?) = lock.read {
        if (enabled) loggers.forEach { it.debug(tag, message, ex) }
    }

    override fun info(tag: String, message: String, ex: Throwable?) = lock.read {
        if (enabled) loggers.forEach { it.info(tag, message, ex) }
    }

    fun registerLogger(target: LogTarget, logger: Logger, includeToGlobal: Boolean = false) = lock.write {
        loggersByTarget[target] = logger
        if (includeToGlobal) {
            loggers.add(logger)
        }
    }

    /**
     * Guarded by the lock. Each batch logger copies the global loggers when first created, so
     * loggers registered later never reach it.
     */
    fun getBatchLogger(batchName: String) = lock.write { batchLoggers.getOrPut(batchName) { BatchLogger(batchName, loggers.toList()) } }

    /**
     * A target with no logger is skipped and reported through error, which itself is dropped while
     * logging is disabled.
     */
    fun loggersFor(loggerList: List<LogTarget>) = lock.read { loggerList.mapNotNull { name -> loggersByTarget[name] ?: null.also { error("L", "Failed to get logger for ${name.name}") } } }

    /**
     * This leaves enabled as it was.
     */
    fun reset() = lock.write {
        batchLoggers.forEach { it.value.clear() }
        batchLoggers.clear()
        loggersByTarget.clear()
        loggers.clear()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}

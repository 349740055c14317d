/*
 * Sends NFC errors at debug level to the SumSubNfc batch logger, and enableKibanaLogging flushes
 * that logger to the KIBANA target.
 */
package com.ixrevan.nfc

import app.logging.LogManager
import app.logging.LogTarget

public object NfcLogger {

    public fun enableKibanaLogging(): Unit {
        LogManager.getBatchLogger("SumSubNfc").flush(listOf(LogTarget.KIBANA))
    }

    public fun logError(tag: String, message: String, exception: Exception? = null) {
        LogManager.getBatchLogger("SumSubNfc").debug(tag, message, exception)
    }
}

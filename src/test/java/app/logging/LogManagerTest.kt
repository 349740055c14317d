package app.logging

import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogManagerTest {
    private class Recorder : Logger {
        val lines = ArrayList<String>()
        override fun error(tag: String, message: String, throwable: Throwable?) { lines.add("E/$tag: $message") }
        override fun debug(tag: String, message: String, throwable: Throwable?) { lines.add("D/$tag: $message") }
        override fun info(tag: String, message: String, throwable: Throwable?) { lines.add("I/$tag: $message") }
    }

    @Test
    fun aLineReachesEveryRegisteredTargetAndABatchOnlyTheChosenOnes() {
        val logcat = Recorder()
        val kibana = Recorder()
        LogManager.reset()
        LogManager.registerLogger(LogTarget.LOG_CAT, logcat, includeToGlobal = true)
        LogManager.registerLogger(LogTarget.KIBANA, kibana, includeToGlobal = true)
        LogManager.setEnabled(false)
        LogManager.info("Scan", "off")
        LogManager.setEnabled(true)
        LogManager.error("Scan", "no chip")
        assertEquals(listOf("E/Scan: no chip"), logcat.lines)
        assertEquals(listOf("E/Scan: no chip"), kibana.lines)

        LogManager.getBatchLogger("nfc").info("Scan", "read")
        LogManager.getBatchLogger("nfc").flush(listOf(LogTarget.KIBANA))
        assertEquals(listOf("E/Scan: no chip", "I/Scan: read"), logcat.lines)
        assertEquals(3, kibana.lines.size)
        assert(kibana.lines[2].startsWith("I/nfc: ") && kibana.lines[2].endsWith(" I/Scan: read\n"))
    }
}

package detectors

import android.app.Activity
import androidx.camera.core.ImageProxy
import exceptions.DetectorException
import scanner.DocumentDetector
import textrecognition.TextRecognizer

/** Reads the driver's licence: its serial ("AF1234567") and the holder's PINFL printed on it. */
class DriverLicenseDetector(private val activity: Activity, private val callback: DetectionCallback) : DocumentDetector {
    @Volatile
    private var stopped = false

    override fun analyze(image: ImageProxy) {
        try {
            if (stopped) return
            val fields = DocumentText.fields(TextRecognizer.process(image.toBitmap())) ?: return
            activity.runOnUiThread { if (!stopped) callback.openIdentification(fields.first, fields.second) }
        } catch (e: Exception) {
            throw DetectorException(e.message, e)
        } finally {
            image.close()
        }
    }

    override fun stop() {
        stopped = true
    }
}

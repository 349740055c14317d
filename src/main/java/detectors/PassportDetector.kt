package detectors

import android.app.Activity
import androidx.camera.core.ImageProxy
import exceptions.DetectorException
import scanner.DocumentDetector
import textrecognition.TextRecognizer

/** Reads the passport's MRZ: the document number is the serial, the personal number the PINFL. */
class PassportDetector(private val activity: Activity, private val callback: DetectionCallback) : DocumentDetector {
    @Volatile
    private var stopped = false

    override fun analyze(image: ImageProxy) {
        try {
            if (stopped) return
            val mrz = DocumentText.mrz(TextRecognizer.process(image.toBitmap())) ?: return
            if (!mrz.documentNumberHashValid || !mrz.finalHashValid) return
            val pinfl = mrz.optionalData ?: throw DetectorException("No personal number in the MRZ")
            activity.runOnUiThread { if (!stopped) callback.openIdentification(pinfl, mrz.documentNumber) }
        } catch (e: DetectorException) {
            throw e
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

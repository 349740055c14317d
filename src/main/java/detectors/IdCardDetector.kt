package detectors

import android.app.Activity
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import exceptions.DetectorException
import scanner.DocumentDetector

/** Reads the ID card's QR code; its text holds the serial ("AA1234567") and the 14-digit PINFL. */
class IdCardDetector(private val activity: Activity, private val callback: DetectionCallback) : DocumentDetector {
    @Volatile
    private var stopped = false
    private val reader = QRCodeReader()

    override fun analyze(image: ImageProxy) {
        try {
            if (stopped) return
            val bitmap = image.toBitmap()
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val text = try {
                reader.decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
            } catch (_: ReaderException) {
                // No code, or one too blurred or cut off to read: the next frame is tried.
                return
            }
            val fields = DocumentText.fields(text) ?: throw DetectorException("No PINFL and serial in the QR code")
            activity.runOnUiThread { if (!stopped) callback.openIdentification(fields.first, fields.second) }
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

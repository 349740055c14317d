/*
 * Turns a captured camera frame into a photo for the face-detection screen. The frame becomes a
 * bitmap on the default dispatcher. On success the photo is stored in AppConfig, the file named by
 * AppConfig.photoFileName is deleted, and the screen finishes with result code 100. Otherwise the
 * screen shows advice.
 */
package app.identification

import android.content.Intent
import androidx.camera.core.ImageProxy
import app.capture.CapturePhotoTask
import config.AppConfig
import app.results.CapturedPhoto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FaceCaptureResultTask(
    private val screen: FaceDetectionScreen,
    private val imageCapture: ImageProxy
) {
    suspend fun run() {
        try {
            val bitmap = withContext(Dispatchers.Default) {
                CapturePhotoTask(screen, imageCapture).run()
            }

            if (bitmap != null) {
                AppConfig.capturedPhoto = CapturedPhoto(bitmap)

                try {
                    // A failed delete is only logged, so the result is still delivered and the
                    // screen still finishes.
                    screen.deleteFile(AppConfig.photoFileName)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }

                screen.setResult(100, Intent())
                screen.finish()
            } else {
                screen.showAdvice()
            }
        } finally {
            // Closed on every path, also when an exception is thrown, so the frame is always released.
            imageCapture.close()
        }
    }
}

/*
 * Switches to the main dispatcher and runs the face-capture result step there, so screen calls
 * such as setResult and finish happen on the UI thread.
 */
package app.identification

import androidx.camera.core.ImageProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FaceCaptureTask(
    private val screen: FaceDetectionScreen,
    private val imageCapture: ImageProxy
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            FaceCaptureResultTask(screen, imageCapture).run()
        }
    }
}

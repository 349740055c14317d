/*
 * Runs the photo capture task for one camera frame on the main dispatcher, so its view work
 * happens on the UI thread whatever dispatcher the caller uses. The coroutine stays suspended
 * until run returns.
 */
package app.identification

import androidx.camera.core.ImageProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationFlowCoroutine(
    private val screen: IdentificationScreen,
    private val cameraPreview: ImageProxy,
) {

    suspend operator fun invoke() {
        // Execute capture task
        withContext(Dispatchers.Main) {
            PhotoCaptureTask(screen, cameraPreview).run()
        }
    }
}

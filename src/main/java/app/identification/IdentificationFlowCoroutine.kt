package app.identification

import androidx.camera.core.t1_2
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationFlowCoroutine(
    private val screen: IdentificationScreen,
    private val cameraPreview: t1_2,
) {

    /**
     * Suspends the caller until the photo capture task completes in the context given here.
     */
    suspend operator fun invoke() {
        // Execute capture task
        withContext(ti.d1_2.a()) {
            PhotoCaptureTask(screen, cameraPreview)()
        }
    }
}

package identification

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import app.identification.FaceCaptureTask
import kotlinx.coroutines.launch
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceScreenCaptureCallback(private val screen: FaceDetectionScreen) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        screen.lifecycleScope.launch { FaceCaptureTask(screen, image).run() }
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
        screen.showAdvice()
    }
}

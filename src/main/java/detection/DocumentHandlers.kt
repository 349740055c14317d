package detection

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import databinding.DocumentBinding
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

/** Documents are scanned with the back camera. */
object CameraSelectorFactory : () -> CameraSelector {
    override fun invoke(): CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
}

class DocumentBindingFactory(private val screen: DocumentDetectionScreen) : () -> DocumentBinding {
    override fun invoke(): DocumentBinding = DocumentBinding.inflate(screen.layoutInflater)
}

class DetectionResultHandler(private val screen: DocumentDetectionScreen) : (ProcessCameraProvider) -> Unit {
    override fun invoke(cameraProvider: ProcessCameraProvider) {
        screen.cameraProvider = cameraProvider
        screen.startPreview()
    }
}

class PermissionResultHandler(private val screen: DocumentDetectionScreen) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            screen.startPreview()
        } else {
            screen.setResult(102, Intent())
            screen.finish()
        }
    }
}

/** Passes the identification screen's final codes back to the caller, like the login screen. */
class IdentificationResultHandler(private val screen: DocumentDetectionScreen) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        when (result.resultCode) {
            100, 102, 20, 103 -> {
                screen.setResult(result.resultCode, result.data)
                screen.finish()
            }
        }
    }
}

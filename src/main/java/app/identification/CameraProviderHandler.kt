/*
 * Callback for a ready ProcessCameraProvider that stores the provider on the face detection screen
 * first and only then calls its bindCamera.
 */
package app.identification

import androidx.camera.lifecycle.ProcessCameraProvider
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class CameraProviderHandler(private val screen: FaceDetectionScreen) :
    (ProcessCameraProvider) -> Unit {
    override fun invoke(cameraProvider: ProcessCameraProvider) {
        screen.cameraProvider = cameraProvider
        screen.bindCamera()
    }
}

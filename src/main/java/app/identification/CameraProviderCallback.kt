/*
 * Receives a ready ProcessCameraProvider, stores it on the identification screen, and only after
 * that asks the screen to rebind the camera.
 */
package app.identification

import androidx.camera.lifecycle.ProcessCameraProvider
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class CameraProviderCallback(private val x: IdentificationScreen) :
    Function1<ProcessCameraProvider, Unit> {

    override fun invoke(cameraProvider: ProcessCameraProvider) {
        x.cameraProvider = cameraProvider
        IdentificationScreen.rebindCamera(x)
    }
}

package app.identification

import camera.IdentificationCameraActivityContract
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationRetryAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        // The screen switches to the capturing state before the camera is relaunched with RETRY.
        screen.showCapturingState()
        screen.resultLauncher.launch(IdentificationCameraActivityContract.RETRY)
    }
}

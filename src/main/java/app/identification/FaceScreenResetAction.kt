/*
 * Puts the face detection screen back in its start state, with progress and advice hidden and the
 * start layout shown, and then asks for camera permission again.
 */
package app.identification

import permission.Permissions
import app.ui.hide
import app.ui.show
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceScreenResetAction(private val screen: FaceDetectionScreen) : () -> Unit {

    override fun invoke() {
        with(FaceDetectionScreen) {
            screen.apply {
                // This is cleared before the views change, so the screen no longer counts a
                // capture as running.
                captureInProgress = false

                with(screen.binding) {
                    progressLayout.hide()
                    adviceView.hide()
                    startLayout.show()
                }

                // Camera permission is requested again through the screen's launcher. What happens
                // next depends on that launcher's callback.
                permissionLauncher.launch(Permissions.CAMERA_PERMISSION)
            }
        }
    }
}

/*
 * Closes the face detection screen by calling finish on it. No activity result is set here.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceScreenDismissAction(private val screen: FaceDetectionScreen) : () -> Unit {

    override fun invoke() {
        with(screen) {
            finish()
        }
    }
}

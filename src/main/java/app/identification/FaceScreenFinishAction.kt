/*
 * Ends the face detection screen with finish, the same call the dismiss action makes.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceScreenFinishAction(private val screen: FaceDetectionScreen) : () -> Unit {

    override fun invoke() {
        screen.finish()
    }
}

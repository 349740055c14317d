/*
 * Reacts to a boolean grant answer on the face detection screen: true binds the camera, false
 * finishes the screen with result code 102.
 */
package app.identification

import android.content.Intent
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FaceDetectionPermissionHandler(private val screen: FaceDetectionScreen) :
    (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            screen.bindCamera()
        } else {
            screen.setResult(102, Intent())
            screen.finish()
        }
    }
}

/*
 * Opens the phone dialer with the screen's customer service number. The number is read inside the
 * FaceDetectionScreen companion scope.
 */
package app.identification

import app.ui.dialPhoneNumber
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

class FaceScreenErrorAction(private val screen: FaceDetectionScreen) : () -> Unit {

    override fun invoke() {
        with(FaceDetectionScreen) {
            screen.dialPhoneNumber(screen.customerServiceNumber)
        }
    }
}

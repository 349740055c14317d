/*
 * Retry action that puts the identification screen back into its capturing state and then launches
 * the camera permission request through its result launcher.
 */
package app.identification

import permission.Permissions
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationRetryAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        screen.showCapturingState()
        screen.resultLauncher.launch(Permissions.CAMERA_PERMISSION)
    }
}

/*
 * Action that opens the phone dialer from the identification screen with the call center number
 * currently held by its delegate.
 */
package app.identification

import app.ui.ActivityUtils
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationShareAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        ActivityUtils.dialPhoneNumber(
            screen,
            screen.callCenterNumberDelegate.value,
        )
    }
}

/*
 * Passes the error from an error event, together with the screen, to the companion's
 * handleVerificationResult, which decides how the screen reacts.
 */
package app.identification

import state.ErrorEvent
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationResultObserver(private val screen: IdentificationScreen) : (ErrorEvent) -> Unit {

    override fun invoke(event: ErrorEvent) {
        with(IdentificationScreen) {
            handleVerificationResult(screen, event.error)
        }
    }
}

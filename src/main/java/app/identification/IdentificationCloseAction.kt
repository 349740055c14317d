/*
 * Finishes the identification screen only when its actualLayout flag is true. Otherwise the call
 * does nothing.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationCloseAction(private val screen: IdentificationScreen) : () -> Unit {

    override fun invoke() {
        screen.apply {
            if (actualLayout) finish()
        }
    }
}

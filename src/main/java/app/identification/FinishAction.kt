/*
 * No-argument action that closes the identification screen by calling finish.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class FinishAction(private val screen: IdentificationScreen) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}

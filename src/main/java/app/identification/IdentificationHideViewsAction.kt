/*
 * Switches the identification screen to its loading look: the start and advice views are hidden
 * and the progress layout is shown. The LoadingState argument is never read.
 */
package app.identification

import state.LoadingState
import app.ui.hide
import app.ui.show
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationHideViewsAction(private val screen: IdentificationScreen) : (LoadingState) -> Unit {

    override fun invoke(event: LoadingState) {
        with(IdentificationScreen) {
            with(screen.binding) {
                startLayout.hide()
                adviceView.hide()
                progressLayout.show()
            }
        }
    }
}

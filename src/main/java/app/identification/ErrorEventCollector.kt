/*
 * Routes each state from the photo-send flow: a response goes to OAuthRedirectHandler, an error
 * goes to ErrorEventStateSetter, and any other state is ignored.
 */
package app.identification

import state.ErrorEvent
import state.UiState
import state.ResponseEvent

class ErrorEventCollector(private val viewModel: IdentificationViewModel) {

    suspend operator fun invoke(result: UiState) {
        if (result is ResponseEvent) OAuthRedirectHandler(viewModel)(result)
        if (result is ErrorEvent) ErrorEventStateSetter(viewModel)(result)
    }
}

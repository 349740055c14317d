/*
 * Routes session-fetch states: a response starts identification through
 * IdentificationStartHandler, an error goes to ErrorStateSetter, and anything else is ignored.
 */
package app.identification

import state.ErrorEvent
import state.UiState
import state.ResponseEvent

class StateEventCollector(private val viewModel: IdentificationViewModel) {

    suspend operator fun invoke(value: UiState) {
        if (value is ResponseEvent) IdentificationStartHandler(viewModel)(value)
        if (value is ErrorEvent) ErrorStateSetter(viewModel)(value)
    }
}

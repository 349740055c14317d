/*
 * Routes identification results for one session: responses go to IdentificationResultHandler along
 * with the session id, errors go to ResultStateSetter, and other states are dropped.
 */
package app.identification

import state.ErrorEvent
import state.UiState
import state.ResponseEvent

class ResultFlowCollector(
    private val viewModel: IdentificationViewModel,
    private val sessionId: String,
) {

    suspend operator fun invoke(result: UiState) {
        if (result is ResponseEvent) IdentificationResultHandler(viewModel, sessionId)(result)
        if (result is ErrorEvent) ResultStateSetter(viewModel)(result)
    }
}

/*
 * Dispatches one UiState from the load flow: responses go to LocationCodeHandler with the given
 * value, errors go to ErrorStateUpdater, and any other state is ignored.
 */
package app.identification

import state.ErrorEvent
import state.ResponseEvent
import state.UiState

internal suspend fun IdentificationViewModel.StateEventCoroutine(value: Double?, event: UiState) {
    val responseHandler = LocationCodeHandler(viewModel = this, value)
    if (event is ResponseEvent) {
        responseHandler.invoke(event)
    }
    val errorHandler = ErrorStateUpdater(viewModel = this)
    if (event is ErrorEvent) {
        errorHandler.invoke(event)
    }
}

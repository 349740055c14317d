/*
 * Publishes a flow error to the view model's resultState as a new ErrorEvent that carries the same
 * error.
 */
package app.identification

import state.ErrorEvent

class ErrorEventStateSetter(private val viewModel: IdentificationViewModel) : (ErrorEvent) -> Unit {

    override fun invoke(event: ErrorEvent) {
        viewModel.resultState.value = ErrorEvent(event.error)
    }
}

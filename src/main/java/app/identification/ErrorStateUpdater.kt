/*
 * Copies the error out of an incoming ErrorEvent into a new ErrorEvent published on the view
 * model's resultState.
 */
package app.identification

import state.ErrorEvent

internal class ErrorStateUpdater(private val viewModel: IdentificationViewModel) : (ErrorEvent) -> Unit {
    override fun invoke(errorEvent: ErrorEvent) {
        val error = errorEvent.error
        viewModel.resultState.value = ErrorEvent(error)
    }
}

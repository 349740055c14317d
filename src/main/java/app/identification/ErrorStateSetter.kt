/*
 * Copies a session-fetch error into resultState as a fresh ErrorEvent with the same error object.
 */
package app.identification

import state.ErrorEvent

class ErrorStateSetter(private val viewModel: IdentificationViewModel) : (ErrorEvent) -> Unit {

    override fun invoke(event: ErrorEvent) {
        viewModel.resultState.value = ErrorEvent(event.error)
    }
}

/*
 * Re-posts an ErrorEvent's error to the view model's result state; any other value makes the cast
 * fail.
 */
package app.identification

import state.ErrorEvent

internal class ResultStateSetter(
    private val viewModel: IdentificationViewModel
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val event = value as ErrorEvent
        viewModel.resultState.value = ErrorEvent(event.error)
    }
}

package app.identification

import app.state.ErrorEvent
import app.state.FlowResult
import app.state.ResponseEvent

class StateEventCollector(private val viewModel: IdentificationViewModel) {

    /**
     * Responses start identification; errors are republished on the view model's result state.
     */
    suspend operator fun invoke(value: FlowResult) {
        if (value is ResponseEvent) IdentificationStartHandler(viewModel)(value)
        if (value is ErrorEvent) ErrorStateSetter(viewModel)(value)
    }
}

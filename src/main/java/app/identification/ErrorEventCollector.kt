package app.identification

import app.state.ErrorEvent
import app.state.FlowResult
import app.state.ResponseEvent

class ErrorEventCollector(private val viewModel: IdentificationViewModel) {

    /**
     * Responses go to the redirect handler; errors are republished on the result state.
     */
    suspend operator fun invoke(result: FlowResult) {
        if (result is ResponseEvent) OAuthRedirectHandler(viewModel)(result)
        if (result is ErrorEvent) ResultStateSetter2(viewModel)(result)
    }
}

package app.identification

import app.auth.AuthFlowErrorHandler
import app.auth.AuthenticationFlow
import app.auth.ResponseHandler
import app.request.AuthRequest
import app.state.FlowResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SessionFetchCoroutine(
    private val viewModel: IdentificationViewModel,
    private val request: AuthRequest,
) {

    suspend operator fun invoke() {
        // Throws a ClassCastException unless the lazy state holds a ResponseHandler.
        val status = viewModel.lazyState.value as ResponseHandler
        status.apply {
            val cycledFlow = flow<FlowResult> { AuthenticationFlow(request, status)(this) }
                .catch { AuthFlowErrorHandler(status)(this, it) }
                .flowOn(ti.d1_2.b())
            // The flow runs in the context set by flowOn; collectLatest cancels handling of a
            // result when a newer one arrives.
            cycledFlow.collectLatest { StateEventCollector(viewModel)(it) }
        }
    }
}

package app.identification

import app.auth.AuthFlowErrorHandler
import app.auth.AuthenticationFlow
import app.auth.AuthRepository
import request.AuthRequest
import state.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SessionFetchCoroutine(
    private val viewModel: IdentificationViewModel,
    private val request: AuthRequest,
) {

    suspend operator fun invoke() {
        // Throws a ClassCastException unless the lazy state holds a AuthRepository.
        val status = viewModel.lazyState.value as AuthRepository
        status.apply {
            val cycledFlow = flow<UiState> { AuthenticationFlow(request, status)(this) }
                .catch { AuthFlowErrorHandler(status)(this, it) }
                .flowOn(Dispatchers.IO)
            // The flow runs in the context set by flowOn; collectLatest cancels handling of a
            // result when a newer one arrives.
            cycledFlow.collectLatest { StateEventCollector(viewModel)(it) }
        }
    }
}

/*
 * Runs the authentication request against the view model's repository on the IO dispatcher and
 * routes each state to StateEventCollector. AuthFlowErrorHandler receives upstream exceptions
 * together with the collector so it can emit for them. Collection stays in the caller's context,
 * not IO.
 */
package app.identification

import app.auth.AuthFlowErrorHandler
import app.auth.AuthenticationFlow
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
        val repository = viewModel.authRepository.value
        repository.apply {
            val cycledFlow = flow<UiState> { AuthenticationFlow(request, repository)(this) }
                .catch { AuthFlowErrorHandler(repository)(this, it) }
                .flowOn(Dispatchers.IO)
            // collectLatest drops unfinished handling of an older state once a newer one arrives.
            cycledFlow.collectLatest { StateEventCollector(viewModel)(it) }
        }
    }
}

/*
 * Runs the authorization request for the configured client id as a flow on the IO dispatcher and
 * hands each emitted state to ErrorEventCollector. Upstream exceptions go to ErrorCollector
 * together with the flow collector, so it can emit in their place instead of ending the
 * collection.
 */
package app.identification

import app.auth.AuthorizationFlow
import app.auth.ErrorCollector
import config.AppConfig
import state.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PhotoSendCoroutine(private val viewModel: IdentificationViewModel) {

    suspend operator fun invoke() {
        val repository = viewModel.authRepository.value

        val cycledFlow =
            flow<UiState> {
                AuthorizationFlow(
                    AppConfig.clientId,
                    responseHandler = repository
                )(this)
            }
                .catch { ErrorCollector(repository)(this, it) }
                .flowOn(Dispatchers.IO)

        // collectLatest cancels unfinished handling of an earlier state once a newer state is
        // emitted.
        cycledFlow.collectLatest { ErrorEventCollector(viewModel)(it) }
    }
}

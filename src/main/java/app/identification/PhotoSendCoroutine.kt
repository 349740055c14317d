package app.identification

import app.auth.AuthorizationFlow
import app.auth.ErrorCollector
import app.auth.AuthRepository
import config.AppConfig
import state.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PhotoSendCoroutine(private val viewModel: IdentificationViewModel) {

    suspend operator fun invoke() {
        // Throws a ClassCastException unless the lazy state holds a AuthRepository.
        val responseHandler = viewModel.lazyState.value as AuthRepository

        val cycledFlow =
            flow<UiState> {
                AuthorizationFlow(
                    AppConfig.clientId,
                    responseHandler = responseHandler
                )(this)
            }
                .catch { ErrorCollector(responseHandler)(this, it) }
                .flowOn(Dispatchers.IO)

        // A newer result cancels handling of the previous one if it is still in progress.
        cycledFlow.collectLatest { ErrorEventCollector(viewModel)(it) }
    }
}

package app.identification

import app.auth.AuthorizationFlow
import app.auth.ErrorCollector
import app.auth.ResponseHandler
import app.config.AppConfig
import app.state.FlowResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PhotoSendCoroutine(private val viewModel: IdentificationViewModel) {

    suspend operator fun invoke() {
        // Throws a ClassCastException unless the lazy state holds a ResponseHandler.
        val responseHandler = viewModel.lazyState.value as ResponseHandler

        val cycledFlow =
            flow<FlowResult> {
                AuthorizationFlow(
                    AppConfig.clientId,
                    responseHandler = responseHandler
                )(this)
            }
                .catch { ErrorCollector(responseHandler)(this, it) }
                .flowOn(ti.d1_2.b())

        // A newer result cancels handling of the previous one if it is still in progress.
        cycledFlow.collectLatest { ErrorEventCollector(viewModel)(it) }
    }
}

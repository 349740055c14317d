/*
 * Requests the identification result for one session. It builds a flow from AuthFlowCollector that
 * runs on the default dispatcher, sends errors to ErrorHandler, and passes each emission to
 * ResultFlowCollector.
 */
package app.identification

import app.auth.AuthFlowCollector
import app.auth.ErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class IdentificationRequestTask(
    private val skipDelay: Boolean,
    private val viewModel: IdentificationViewModel,
    private val sessionId: String
) {
    suspend fun run() {
        if (!skipDelay) {
            // Pause between repeated requests. The first request, started with skipDelay true,
            // goes out at once, while the repeats started after an Accepted response wait one
            // second.
            delay(1000L)
        }

        val repository = viewModel.authRepository.value

        val result = flow(AuthFlowCollector(sessionId, null, repository))
            .catch(ErrorHandler(repository, null))
            .flowOn(Dispatchers.Default)

        result.collectLatest { ResultFlowCollector(viewModel, sessionId)(it) }
    }
}

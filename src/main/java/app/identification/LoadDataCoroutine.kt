/*
 * Runs ClientRegistrationFlow on IO with the repository, selfie token and client id, and turns
 * exceptions into ErrorRecoveryCollector emissions. Each state is handed to StateEventCoroutine,
 * and collectLatest cancels an unfinished handler once a newer state arrives.
 */
package app.identification

import app.auth.ClientRegistrationFlow
import app.auth.ErrorRecoveryCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import state.UiState

internal suspend fun IdentificationViewModel.LoadDataCoroutine(clientId: String, value: Double?) {

    val repository = authRepository.value
    // The token is read once here, so later changes to selfieToken do not affect this flow.
    val token = selfieToken
    val event = flow<UiState> { ClientRegistrationFlow(repository, token, clientId)(this) }
            .catch { ErrorRecoveryCollector(repository, it)(this) }
            .flowOn(Dispatchers.IO)
    event.collectLatest { StateEventCoroutine(value, it) }
}

/*
 * Handles the response to an identification status request and decides the next step. An Accepted
 * status means the job is still running, so the status text is set and another request is
 * scheduled. A non-empty access token means the job is done, so data is loaded with the combined
 * bearer token and comparison. Anything else becomes an ErrorEvent built from the response's
 * result note and code.
 */
package app.identification

import androidx.lifecycle.viewModelScope
import config.AppConfig
import state.ErrorEvent
import state.ResponseEvent
import model.AccessTokenResponse
import errors.ApiError
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.launch

internal class IdentificationResultHandler(
    private val viewModel: IdentificationViewModel,
    private val requestId: String
) : Function1<ResponseEvent, Unit> {
    override fun invoke(responseEvent: ResponseEvent) {
        val tokenResponse = responseEvent.response.data as AccessTokenResponse?
        var tokenType = tokenResponse?.tokenType.orEmpty()
        // A missing or empty token type falls back to Bearer. For example, type null with token
        // abc gives "Bearer abc".
        if (tokenType.isEmpty()) {
            tokenType = "Bearer"
        }

        val accessToken = (responseEvent.response.data as AccessTokenResponse?)?.accessToken

        // This check comes before the token check, so a 202 response schedules another delayed
        // request even if it also carries a token.
        if (responseEvent.response.statusCode == HttpStatusCode.Accepted) {
            viewModel.statusState.value =
                when (AppConfig.locale.language) {
                    "en" -> "Identification is in progress"
                    "ru" -> "Проводится идентификация"
                    else -> "Identifikatsiya amalga oshirilmoqda"
                }

            viewModel.viewModelScope.launch {
                IdentificationRequestTask(false, viewModel, requestId).run()
            }

            return
        }

        if (!accessToken.isNullOrEmpty()) {
            val bearerToken = "$tokenType $accessToken"
            val comparison = tokenResponse?.comparison

            viewModel.statusState.value =
                when (AppConfig.locale.language) {
                    "en" -> "Identification is in progress"
                    "ru" -> "Проводится идентификация"
                    else -> "Identifikatsiya amalga oshirilmoqda"
                }

            viewModel.viewModelScope.launch {
                viewModel.LoadDataCoroutine(bearerToken, comparison)
            }

            return
        }

        val note = tokenResponse?.resultNote
        val code = tokenResponse?.resultCode

        // A blank note is replaced by the localized internal-error text, which appends the note in
        // parentheses.
        val description = note.orEmpty().ifBlank {
            when (AppConfig.locale.language) {
                "en" -> "Acme internal error. Call the number 55 5550123 (${note.orEmpty()})"
                "ru" -> "Внутренняя ошибка. Обратитесь по номеру 55 5550123 (${note.orEmpty()})"
                else -> "Acme ichki xatolik. 55 5550123 raqam orqali bog'laning (${note.orEmpty()})"
            }
        }.ifEmpty {
            when (AppConfig.locale.language) {
                "en" -> "Invalid request. Call the number 55 5550123"
                "ru" -> "В запросе не переданы необходимые параметры. Обратитесь по номер 55 5550123"
                else -> "Barcha kerakli parametrlar so'rovda yuborilmadi. 55 5550123 raqam orqali bog'laning"
            }
        }

        // Code 103 is used when the response gives no result code.
        viewModel.resultState.value =
            ErrorEvent(ApiError(description, code ?: 103))
    }
}

/*
 * Handles the start-identification response. It reads the job id, using an empty string if none is
 * present, shows the in-progress status in the current locale, and launches the first status
 * request in the view model's scope without the initial delay.
 */
package app.identification

import androidx.lifecycle.viewModelScope
import config.AppConfig
import state.ResponseEvent
import model.JobResponse
import kotlinx.coroutines.launch

internal class IdentificationStartHandler(
    private val viewModel: IdentificationViewModel
) : Function1<ResponseEvent, Unit> {
    override fun invoke(responseEvent: ResponseEvent) {
        val requestId = (responseEvent.response.data as JobResponse?)?.jobId.orEmpty()

        viewModel.statusState.value =
            when (AppConfig.locale.language) {
                "en" -> "Identification is in progress"
                "ru" -> "Проводится идентификация"
                else -> "Identifikatsiya amalga oshirilmoqda"
            }

        viewModel.viewModelScope.launch {
            IdentificationRequestTask(true, viewModel, requestId).run()
        }
    }
}

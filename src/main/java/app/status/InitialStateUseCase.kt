package app.status

import app.domain.SendAgreementUseCase
import app.domain.SendLogUseCase
import model.Agreement
import settings.SettingsRepository

/**
 * What the status screen starts with: the agreement the session loaded, and the use cases that
 * accept it and report errors.
 */
class InitialStateUseCase(
    val sendLogUseCase: SendLogUseCase,
    val acceptAgreementUseCase: SendAgreementUseCase,
    private val settings: SettingsRepository,
) {
    val agreement: Agreement? get() = settings.agreement
}

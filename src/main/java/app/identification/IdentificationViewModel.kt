/*
 * Holds the identification inputs and publishes progress through resultState for the UI and
 * statusState for a localized status line. startIdentification runs validateInputs, which copies
 * identifiers from AppConfig into fields or posts error 103, and then sendPhoto packs the fields
 * into an AuthRequest for SessionFetchCoroutine. Extension functions and handlers such as
 * LoadDataCoroutine and LocationCodeHandler also write resultState.
 */
package app.identification

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import config.AppConfig
import types.DocumentSource
import request.AuthRequest
import errors.ApiError
import state.ErrorEvent
import state.IdleState
import state.UiState
import state.internalErrorMessage
import status.initialStatus
import util.ScopeHolder
import util.formatDate
import util.hasDate
import util.isDocumentId
import util.isPassport
import util.isValidDate
import util.isValidPersonalCode
import util.osVersion

class IdentificationViewModel : ViewModel() {

    /**
     * Created on the first read of value; LoadDataCoroutine reads it to build its flow.
     */
    val authRepository = lazy(AuthRepositoryProvider)

    /**
     * Reset by every validateInputs run, then filled only by the path that matches; all of them go
     * into the AuthRequest as they stand.
     */
    var primaryId: String? = null
    var secondaryId: String? = null
    var birthDate: String? = null

    /**
     * A null value is sent as an empty string in the device block.
     */
    var email: String? = null
    var passportSeries: String = ""
    var deviceId: String = ""
    /**
     * Placed in the AuthRequest, and read once by LoadDataCoroutine as its token.
     */
    var selfieToken: String = ""
    var oauthId: String = ""

    /**
     * Typed UiState so idle, response and error objects share one flow.
     */
    val resultState = MutableStateFlow<UiState>(value = IdleState)

    val resultFlow = resultState.asStateFlow()

    /**
     * Starts at initialStatus(); sendPhoto replaces it with a localized text.
     */
    val statusState = MutableStateFlow<String?>(value = initialStatus())

    val statusFlow = statusState.asStateFlow()

    val scopeHolder = ScopeHolder(viewModelScope)

    val scopeState = scopeHolder.state()

    /** Runs after authorization: checks the entered data and, if it is usable, sends the photo. */
    fun startIdentification() {
        validateInputs()
        // The photo is sent only when resultState is not an ErrorEvent after validation.
        if (resultState.value !is ErrorEvent) sendPhoto()
    }

    fun validateInputs() {
        primaryId = null
        secondaryId = null
        passportSeries = ""
        birthDate = null

        // The personal code is checked first, so a valid one wins over date and passport data and
        // is stored in birthDate.
        if (AppConfig.personalCode.isValidPersonalCode()) {
            birthDate = AppConfig.personalCode
            return
        }
        // The date must exist, pass validation and format to non-empty text; that formatted text
        // goes into passportSeries.
        if (AppConfig.dateOfBirth.hasDate() && AppConfig.dateOfBirth.isValidDate() &&
            AppConfig.dateOfBirth.formatDate().isNotEmpty()
        ) {
            passportSeries = AppConfig.dateOfBirth.formatDate()
            when {
                // The passport format is tested before the document id, so data matching both ends
                // up uppercased in secondaryId.
                AppConfig.passportData.isPassport() -> secondaryId = AppConfig.passportData.uppercase()
                AppConfig.passportData.isDocumentId() -> primaryId = AppConfig.passportData
                else -> {
                    // The message stays the literal text because it is not blank; the localized
                    // fallback applies only to an empty message.
                    resultState.value = ErrorEvent(
                        ApiError(
                            message = (if ("Passport data is empty".isBlank()) internalErrorMessage("Passport data is empty") else "Passport data is empty").ifEmpty {
                                if (AppConfig.locale.language == "en") "Invalid request. Call the number 00 1234567" else if (AppConfig.locale.language == "ru") "В запросе не переданы необходимые параметры. Обратитесь по номер 00 1234567" else "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 1234567 raqam orqali bog'laning"
                            },
                            errorCode = 103,
                        )
                    )
                }
            }
            return
        }
        // Reached when there is neither a valid personal code nor a usable date.
        resultState.value = ErrorEvent(
            ApiError(
                message = (if ("Date of birth is empty".isBlank()) internalErrorMessage("Date of birth is empty") else "Date of birth is empty").ifEmpty {
                    if (AppConfig.locale.language == "en") "Invalid request. Call the number 00 1234567" else if (AppConfig.locale.language == "ru") "В запросе не переданы необходимые параметры. Обратитесь по номер 00 1234567" else "Barcha kerakli parametrlar so'rovda yuborilmadi. 00 1234567 raqam orqali bog'laning"
                },
                errorCode = 103
            ),
        )
    }

    fun sendPhoto() {

        statusState.value =
            if (AppConfig.locale.language == "en") "Sending photo" else if (AppConfig.locale.language == "ru") "Отправка фото" else "Rasm yuborilmoqda"
        // Arguments are positional in AuthRequest's order. A null model becomes "Unknown", and a
        // null or empty externalId is sent as null. Outside USER_DEFINED, residency is true for
        // any source except NON_RESIDENT.
        val requestData = AuthRequest(
            primaryId,
            secondaryId,
            passportSeries,
            birthDate,
            AuthRequest.Device(

                email.orEmpty(),
                AuthRequest.Device.Info(
                    Build.MODEL ?: "Unknown",
                    false,
                    osVersion(),
                    "2.2.5",
                ),
                "Android",
            ),
            AppConfig.threshold,
            selfieToken,
            AppConfig.externalId.takeIf { !it.isNullOrEmpty() },
            // A user-defined status takes the user's own residency choice
            if (AppConfig.residency == DocumentSource.USER_DEFINED) !AppConfig.isNotResident else AppConfig.residency != DocumentSource.NON_RESIDENT,
            AuthRequest.Document(
                deviceId
            )
        )
        // viewModelScope cancels the request when the view model is cleared.
        viewModelScope.launch {
            SessionFetchCoroutine(this@IdentificationViewModel, requestData)()
        }
    }
}

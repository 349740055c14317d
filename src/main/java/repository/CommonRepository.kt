package repository

import app.applicant.ApiClient
import app.applicant.model.ApplicantState
import com.google.gson.reflect.TypeToken
import com.ixrevan.sns.core.data.model.Applicant
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.AppConfig
import model.Agreement
import settings.SettingsRepository

/**
 * The session's config, applicant, agreement and string dictionary, fetched from the server and
 * kept in memory until a forced reload.
 */
class CommonRepository(
    private val api: ApiClient,
    private val settings: SettingsRepository,
    private val locale: Locale,
) {
    private var config: AppConfig? = null
    private var applicant: Applicant? = null
    private val strings = HashMap<String, Map<String, Any?>>()
    private val mutableState = MutableStateFlow<ApplicantState?>(null)

    /** The last applicant state the SDK worked out, for the host. */
    val state: StateFlow<ApplicantState?> get() = mutableState

    suspend fun getConfig(flowName: String?, force: Boolean = false): AppConfig {
        config?.takeIf { !force }?.let { return it }
        return api.call<AppConfig>("GET", "resources/sdk/config?flowName=${flowName.orEmpty()}", AppConfig::class.java)
            .also { config = it }
    }

    suspend fun getApplicant(applicantId: String, forceUpdate: Boolean = false): Applicant {
        applicant?.takeIf { !forceUpdate }?.let { return it }
        return api.call<Applicant>("GET", "resources/applicants/$applicantId/one", Applicant::class.java)
            .also { setApplicant(it) }
    }

    suspend fun getAgreement(): Agreement =
        api.call("GET", "resources/applicants/${settings.getApplicantId()}/agreement", Agreement::class.java)

    suspend fun sendAgreement(applicant: Applicant, agreement: Agreement): Applicant =
        api.call<Applicant>("POST", "resources/applicants/${applicant.id}/agreement", Applicant::class.java, api.jsonBody(agreement))
            .also { setApplicant(it) }

    suspend fun getStringResources(language: String): Map<String, Any?> {
        strings[language]?.let { return it }
        return api.call<Map<String, Any?>>(
            "GET", "resources/sdk/strings?lang=$language", object : TypeToken<Map<String, Any?>>() {}.type
        ).also { strings[language] = it }
    }

    fun getLocale(): Locale = locale

    suspend fun updateLanguage(applicantId: String, language: String) {
        api.call<Unit>("PATCH", "resources/applicants/$applicantId/lang", Unit::class.java, api.jsonBody(mapOf("lang" to language)))
        applicant = applicant?.copy(language = language)
    }

    fun updateStatus(state: ApplicantState) {
        mutableState.value = state
    }

    suspend fun getMinimalisticUiSettings(): Map<String, Any?>? =
        runCatching { getConfig(settings.flowName) }.getOrNull()?.uiConf

    private fun setApplicant(value: Applicant) {
        applicant = value
        settings.setApplicantId(value.id)
    }
}

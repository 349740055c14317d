package services

import android.content.Context
import app.applicant.ApiClient
import app.applicant.ApplicantRepository
import app.applicant.HttpApplicantRemoteSource
import app.applicant.RealApplicantRepository
import app.data.log.LogRepository
import app.imageutil.BitmapCounter
import app.imageutil.Strings
import com.google.gson.Gson
import com.ixrevan.sns.core.common.SNSSession
import country.CountryPicker
import repository.CommonRepository
import settings.SettingsRepository

/**
 * Everything one SDK session works with, built from the session the host gave.
 */
class ServiceLocator(context: Context, val session: SNSSession, baseUrl: String) {

    val gson: Gson = Gson()

    val settingsRepository = SettingsRepository(context.applicationContext, session, baseUrl)

    private val apiClient = ApiClient(settingsRepository, gson)

    val commonRepository = CommonRepository(apiClient, settingsRepository, session.locale)

    val applicantRepository: ApplicantRepository = RealApplicantRepository(HttpApplicantRemoteSource(apiClient))

    val logRepository = LogRepository(apiClient)

    /** Turns picked photos upright before they are uploaded. */
    val rotationDetector = BitmapCounter()

    /** The string dictionary of the session's language, with the app's resources behind it. */
    val strings = Strings(context.applicationContext)

    companion object {
        /** The picker the phone and country fields open. */
        @JvmStatic
        fun countryPicker(): CountryPicker = CountryPicker()
    }
}

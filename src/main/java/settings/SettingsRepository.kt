package settings

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.ixrevan.sns.core.common.SNSSession
import model.Agreement

/**
 * Settings of one session: the server's base URL, the access token and the applicant it belongs
 * to (known once the applicant was loaded).
 */
class SettingsRepository(
    context: Context,
    private val session: SNSSession,
    private val baseUrl: String,
) {
    /**
     * "-" stands for the token's own applicant until the first load tells its id.
     */
    @Volatile
    private var applicantId: String = "-"

    @SuppressLint("HardwareIds")
    val deviceId: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    /** The agreement loaded for this session, accepted on Continue. */
    @Volatile
    var agreement: Agreement? = null

    val flowName: String? get() = session.flowName

    fun getBaseUrl(): String = baseUrl

    fun getToken(): String = session.accessToken

    fun getApplicantId(): String = applicantId

    fun setApplicantId(id: String) {
        applicantId = id
    }
}

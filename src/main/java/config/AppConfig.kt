package config

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import app.options.CameraType
import app.results.CapturedPhoto
import document.DocumentType
import errors.ApiError
import model.ShapeType
import types.DocumentSource
import java.util.Locale

/**
 * The identification SDK's one configuration: the caller fills it before starting a screen, and
 * reads result, capturedPhoto or lastError after the screen returns.
 */
object AppConfig {
    var locale: Locale = Locale.ENGLISH
    var clientId: String = ""
    var clientHash: String = ""
    var clientHashId: String = ""
    var lastError: ApiError? = null

    var passportData: String = ""
    var dateOfBirth: String = ""
    var personalCode: String = ""
    var documentType: DocumentType = DocumentType.ID_CARD
    var residency: DocumentSource = DocumentSource.USER_DEFINED
    var isNotResident: Boolean = false

    var threshold: Float = 0.5f
    var externalId: String? = null
    var cameraType: CameraType = CameraType.FRONT_CAMERA
    @JvmField
    var faceShape: ShapeType = ShapeType.ELLIPSE
    var branding: Branding = Branding()
    var session: SupportSession = SupportSession()
    var tokenStorage: TokenStorage = TokenStorage()
    var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    var imageFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    var photoFileName: String = "identification_photo.jpg"
    var returnImage: Boolean = false

    var result: CapturedPhoto? = null
    var capturedPhoto: CapturedPhoto? = null

    fun screenOrientation(): Int = orientation

    @Suppress("DEPRECATION")
    fun displayRotation(activity: Activity): Int = activity.windowManager.defaultDisplay.rotation

    fun compressFormat(): Bitmap.CompressFormat = imageFormat

    /** The caller's logo (null: the SDK's own) and the brand named next to the call-centre number. */
    class Branding(private val logo: Int? = null, private val name: String = "Acme") {
        fun logoRes(): Int? = logo
        fun brandName(): String = name
    }

    /** The support phone number shown and dialled on the advice screen. */
    class SupportSession(private val phone: String? = "71 0000000") {
        fun value(): String? = phone
    }

    class TokenStorage(private val stored: String? = null) {
        fun token(): String? = stored
    }
}

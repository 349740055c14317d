package uz.myid.android.sdk.example

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.auth.serverUrl
import config.AppConfig
import document.DocumentType
import java.util.Locale
import res.ViewIds
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

/**
 * How a caller uses the identification SDK: fill AppConfig, start a screen for a result, then read
 * the result code and what AppConfig holds. Extras: clientId, clientHash, clientHashId, locale,
 * server (the identification server, on this machine), returnImage, screen ("selfie" starts
 * FaceDetectionScreen, "document" DocumentDetectionScreen, otherwise AuthScreen) and documentType
 * (ID_CARD, PASSPORT or DRIVER_LICENSE).
 */
class IdentificationExample : AppCompatActivity() {
    private val output by lazy { TextView(this).apply { id = ViewIds.result } }

    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val photo = AppConfig.result ?: AppConfig.capturedPhoto
        val text = "result=${result.resultCode} code=${photo?.code} comparison=${photo?.comparison} " +
            "photo=${photo?.bitmap?.let { "${it.width}x${it.height}" }} lastError=${AppConfig.lastError?.let { "${it.errorCode} ${it.message}" }} " +
            "passportData=${AppConfig.passportData} dateOfBirth=${AppConfig.dateOfBirth} personalCode=${AppConfig.personalCode}"
        output.text = text
        println(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(output)
        AppConfig.clientId = intent.getStringExtra("clientId") ?: "example-client"
        AppConfig.clientHash = intent.getStringExtra("clientHash") ?: "example-hash"
        AppConfig.clientHashId = intent.getStringExtra("clientHashId") ?: "example-hash-id"
        AppConfig.locale = Locale(intent.getStringExtra("locale") ?: "en")
        AppConfig.returnImage = intent.getBooleanExtra("returnImage", true)
        intent.getStringExtra("server")?.let { serverUrl = it }
        AppConfig.result = null
        AppConfig.capturedPhoto = null
        AppConfig.lastError = null
        val screen = when (intent.getStringExtra("screen")) {
            "selfie" -> FaceDetectionScreen::class.java
            "document" -> DocumentDetectionScreen::class.java
            else -> AuthScreen::class.java
        }
        intent.getStringExtra("documentType")?.let { AppConfig.documentType = DocumentType.valueOf(it) }
        launcher.launch(Intent(this, screen))
    }
}

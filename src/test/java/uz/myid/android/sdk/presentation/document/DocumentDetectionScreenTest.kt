package uz.myid.android.sdk.presentation.document

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import cameradevice.FileImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import config.AppConfig
import document.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import textrecognition.TextRecognizer
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.io.ByteArrayOutputStream

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class DocumentDetectionScreenTest {
    @Before
    fun setUp() {
        AppConfig.clientId = "client"
        AppConfig.clientHash = "hash"
        AppConfig.clientHashId = "hash-id"
        AppConfig.personalCode = ""
        AppConfig.passportData = ""
        TextRecognizer.feed("")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun scan(type: DocumentType, image: ByteArray): DocumentDetectionScreen {
        AppConfig.documentType = type
        val screen = Robolectric.buildActivity(DocumentDetectionScreen::class.java).setup().get()
        screen.analyzeFrame(FileImageProxy(image))
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun qr(text: String?): ByteArray {
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
            for (y in 0 until 300) for (x in 0 until 300) if (matrix[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun idCardQrOpensIdentificationWithItsPinflAndSerial() {
        val screen = scan(DocumentType.ID_CARD, qr("AD1234567 31505901234567 DOE JOHN"))
        assertEquals(IdentificationScreen::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertEquals("31505901234567", AppConfig.personalCode)
        assertEquals("AD1234567", AppConfig.passportData)
    }

    @Test
    fun passportMrzOpensIdentificationWithItsOwnValues() {
        TextRecognizer.feed("P<UZBDOE<<JOHN<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\nAA12345678UZB9005156M30010193150590123456794")
        val screen = scan(DocumentType.PASSPORT, qr(null))
        assertEquals(IdentificationScreen::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertEquals("31505901234567", AppConfig.personalCode)
        assertEquals("AA1234567", AppConfig.passportData)
    }

    @Test
    fun imageWithoutCodeKeepsScanning() {
        val screen = scan(DocumentType.ID_CARD, qr(null))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", AppConfig.personalCode)
    }

    @Test
    fun passportMrzWithWrongCheckDigitKeepsScanning() {
        TextRecognizer.feed("P<UZBDOE<<JOHN<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\nAA12345677UZB9005156M30010193150590123456794")
        val screen = scan(DocumentType.PASSPORT, qr(null))
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", AppConfig.passportData)
    }

    @Test
    fun driverLicenseTextOpensIdentificationAndItsResultGoesBack() {
        TextRecognizer.feed("DRIVING LICENCE\nAF 1234567\nDOE JOHN\n31505901234567")
        val screen = scan(DocumentType.DRIVER_LICENSE, qr(null))
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(IdentificationScreen::class.java.name, started.intent.component?.className)
        assertEquals("AF1234567", AppConfig.passportData)
        shadowOf(screen).receiveResult(started.intent, 100, Intent())
        assertEquals(100, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}

package uz.myid.android.sdk.presentation.identification

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.serverUrl
import app.identification.IdentificationFlowCoroutine
import cameradevice.FileImageProxy
import config.AppConfig
import facedetection.FaceAnalyzer
import idserver.IdentificationServer
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class IdentificationScreenTest {
    private lateinit var server: IdentificationServer

    @Before
    fun setUp() {
        server = IdentificationServer()
            .addClient("client", "hash")
            .addPerson("AA1234567", null, "1990-05-15", Images.png(face = true))
        serverUrl = server.url
        AppConfig.clientId = "client"
        AppConfig.clientHash = "hash"
        AppConfig.clientHashId = "hash-id"
        AppConfig.locale = Locale.ENGLISH
        AppConfig.personalCode = ""
        AppConfig.dateOfBirth = "15.05.1990"
        AppConfig.returnImage = true
        AppConfig.result = null
        AppConfig.lastError = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.stop()

    /** Hands a captured photo to the screen's flow and runs it until the screen ends or shows advice. */
    private fun identify(photo: ByteArray): IdentificationScreen {
        val screen = Robolectric.buildActivity(IdentificationScreen::class.java).setup().get()
        screen.lifecycleScope.launch { IdentificationFlowCoroutine(screen, FileImageProxy(photo))() }
        repeat(200) {
            if (screen.isFinishing || screen.actualLayout) return screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return screen
    }

    @Test
    fun openingShowsTheGuidanceThatFollowsTheFace() {
        val screen = Robolectric.buildActivity(IdentificationScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.guideView.visibility)
        assertEquals(View.GONE, screen.binding.loadingView.visibility)
        assertEquals("Make sure your face is in the dedicated space", screen.binding.statusText.text.toString())
        FaceAnalyzer(screen, screen.binding.faceGraphicView).processImageProxy(FileImageProxy(Images.png(face = true)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Move closer", screen.binding.statusText.text.toString())
        // the same face from a sensor turned by 90 degrees: the frame comes sideways with its rotation
        val upright = Images.png(face = true).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val sideways = Bitmap.createBitmap(upright, 0, 0, upright.width, upright.height, Matrix().apply { postRotate(270f) }, false)
        val png = ByteArrayOutputStream().also { sideways.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        screen.binding.faceGraphicView.updateState(null, false)
        Thread.sleep(800) // the face position is checked at most every 800 ms
        FaceAnalyzer(screen, screen.binding.faceGraphicView).processImageProxy(FileImageProxy(png, 90))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Move closer", screen.binding.statusText.text.toString())
        // the face close enough, straight and with open eyes: the steady-face timer starts
        val close = Bitmap.createBitmap(upright, 30, 50, 180, 240)
        val closePng = ByteArrayOutputStream().also { close.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        screen.binding.faceGraphicView.updateState(null, false)
        Thread.sleep(800)
        FaceAnalyzer(screen, screen.binding.faceGraphicView).processImageProxy(FileImageProxy(closePng))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.binding.faceGraphicView.captureScheduled)
        screen.binding.faceGraphicView.updateState(null, false)
    }

    @Test
    fun knownPersonIsIdentifiedWithCodeAndComparison() {
        AppConfig.passportData = "AA1234567"
        val screen = identify(Images.png(face = true))
        assertEquals(100, shadowOf(screen).resultCode)
        val result = AppConfig.result
        assertTrue(result?.code.orEmpty().isNotEmpty())
        assertTrue((result?.comparison ?: 0.0) > 0.9)
        assertNotNull(result?.bitmap)
    }

    @Test
    fun unknownPersonShowsTheServersMessage() {
        AppConfig.passportData = "AB7654321"
        val screen = identify(Images.png(face = true))
        assertEquals("Person not found", AppConfig.lastError?.message)
        assertEquals(103, shadowOf(screen).resultCode)
    }

    @Test
    fun anotherFaceIsRefusedWithTheResultNote() {
        AppConfig.passportData = "AA1234567"
        val screen = identify(Images.png(face = false, seed = 7))
        assertTrue(screen.actualLayout)
        assertEquals("Face does not match the document photo", screen.binding.adviceView.adviceTitle.text.toString())
        assertEquals(3, AppConfig.lastError?.errorCode)
        val advice = screen.binding.adviceView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, advice.buttonTryAgain.visibility)
        assertEquals(View.VISIBLE, advice.adviceThird.visibility)
        val countdown = advice.adviceThird.text.toString()
        assertTrue(countdown.startsWith("You can try again in 00:"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(advice.adviceThird.text.toString() < countdown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(IdentificationScreen.RETRY_SECONDS))
        assertEquals(View.VISIBLE, advice.buttonTryAgain.visibility)
        assertEquals("You can try again now", advice.adviceThird.text.toString())
        advice.buttonTryAgain.performClick()
        assertEquals(View.VISIBLE, screen.binding.guideView.visibility)
        assertEquals(View.GONE, advice.visibility)
    }
}

package uz.myid.android.sdk.presentation.identification

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import cameradevice.FileImageProxy
import config.AppConfig
import facedetection.FaceAnalyzer
import identification.FaceScreenCaptureCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Locale

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class FaceDetectionScreenTest {
    @Before
    fun setUp() {
        AppConfig.locale = Locale.ENGLISH
        AppConfig.capturedPhoto = null
    }

    private fun open(granted: Boolean = true): FaceDetectionScreen {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(FaceDetectionScreen::class.java).setup().get()
    }

    private fun run(screen: FaceDetectionScreen) = repeat(50) {
        if (screen.isFinishing) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    @Test
    fun capturedSelfieIsReturnedWith100() {
        val screen = open()
        FaceScreenCaptureCallback(screen).onCaptureSuccess(FileImageProxy(Images.png(face = true)))
        run(screen)
        assertEquals(100, shadowOf(screen).resultCode)
        assertNotNull(AppConfig.capturedPhoto?.bitmap)
    }

    @Test
    fun blurryImageShowsTheAdvice() {
        val screen = open()
        FaceScreenCaptureCallback(screen).onCaptureSuccess(FileImageProxy(Images.png(face = false, sharp = false)))
        run(screen)
        assertFalse(screen.isFinishing)
        assertEquals(View.VISIBLE, screen.binding.adviceView.visibility)
        assertEquals("Bad or blurry image", screen.binding.adviceView.adviceTitle.text.toString())
    }

    @Test
    fun frameWithoutFaceKeepsTheGuidanceAndNeverCaptures() {
        val screen = open()
        repeat(4) {
            FaceAnalyzer(screen, screen.binding.faceGraphicView).processImageProxy(FileImageProxy(Images.png(face = false)))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals("Make sure your face is in the dedicated space", screen.binding.statusText.text.toString())
        assertFalse(screen.captureInProgress)
    }

    @Test
    fun deniedCameraPermissionEndsWith102() {
        val screen = open(granted = false)
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(screen.isFinishing)
        assertEquals(102, shadowOf(screen).resultCode)
    }
}

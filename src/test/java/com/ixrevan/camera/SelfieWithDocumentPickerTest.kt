package com.ixrevan.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import app.picture
import app.waitFor as waitOnLooper
import cameradevice.CameraDevice
import com.ixrevan.camera.selfie.with.document.R
import com.ixrevan.camera.selfie.with.document.presentation.SNSSelfieWithDocumentPickerActivity
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import services.AppServices
import services.ServiceLocator

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieWithDocumentPickerTest {

    private fun waitFor(what: String, condition: () -> Boolean) = waitOnLooper(what, Duration.ofMillis(100), condition)

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SNSSelfieWithDocumentPickerActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val session = SNSSession("t1", "basic", Locale.ENGLISH)
        AppServices.serviceLocator = ServiceLocator(app, session, "http://127.0.0.1:9/")
        val intent = Intent(app, SNSSelfieWithDocumentPickerActivity::class.java)
            .putExtras(SNSSelfieWithDocumentPickerActivity.buildArguments(session, Applicant("a1"), DocumentType("SELFIE"), true))
        return Robolectric.buildActivity(SNSSelfieWithDocumentPickerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun frameWithoutAFaceShowsTheHintAndACaptureIsReturned() {
        val activity = open()
        val hint = activity.findViewById<View>(R.id.hintView)
        CameraDevice.frame(activity, picture(face = true))
        waitFor("face") { hint.visibility == View.INVISIBLE }
        CameraDevice.frame(activity, picture(face = false))
        waitFor("no face") { hint.visibility == View.VISIBLE }

        CameraDevice.capture(activity, picture(face = true))
        waitFor("result") { activity.isFinishing }
        val jpeg = File(shadowOf(activity).resultIntent.getStringExtra("DOCUMENT_RESULT")!!)
        // The frame's JPEG, at the frame's size.
        assertTrue(jpeg.path.startsWith(app.cacheDir.path) && jpeg.length() > 0)
        val decoded = jpeg.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(120, 160), listOf(decoded.width, decoded.height))
    }

    @Test
    fun galleryPhotoIsReturnedAsDocumentResult() {
        val activity = open()

        activity.findViewById<View>(R.id.galleryView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val photo = File.createTempFile("selfie", ".jpg").apply { writeBytes(ByteArray(200) { it.toByte() }) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("result") { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = File(shadowOf(activity).resultIntent.getStringExtra("DOCUMENT_RESULT")!!)
        assertTrue(result.path.startsWith(app.cacheDir.path))
        assertArrayEquals(photo.readBytes(), result.readBytes())
    }
}

package com.ixrevan.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.ixrevan.camera.selfie.with.document.R
import com.ixrevan.camera.selfie.with.document.presentation.SNSSelfieWithDocumentPickerActivity
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import java.io.File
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
import services.AppServices
import services.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class SelfieWithDocumentPickerTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun galleryPhotoIsReturnedAsDocumentResult() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val session = SNSSession("t1", "basic", Locale.ENGLISH)
        AppServices.serviceLocator = ServiceLocator(app, session, "http://127.0.0.1:9/")
        val intent = Intent(app, SNSSelfieWithDocumentPickerActivity::class.java)
            .putExtras(SNSSelfieWithDocumentPickerActivity.buildArguments(session, Applicant("a1"), DocumentType("SELFIE"), true))
        val activity = Robolectric.buildActivity(SNSSelfieWithDocumentPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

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

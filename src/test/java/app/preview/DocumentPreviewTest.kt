package app.preview

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.openKyc
import app.picture
import cameradevice.CameraDevice
import com.ixrevan.camera.selfie.with.document.presentation.SNSSelfieWithDocumentPickerActivity
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ravnaqbank.rbkmobile.R
import java.io.File
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import services.AppServices

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentPreviewTest {
    private val server = KycServer.start().apply { addApplicant("t1", "a1", "UZB", listOf("IDENTITY", "SELFIE")) }

    @After
    fun stop() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) = app.waitFor(what, java.time.Duration.ofMillis(500), condition)

    private fun images() = server.state()["images"].asJsonArray.map { it.asJsonObject }

    @Test
    fun capturedImageIsUploadedForItsDocumentAndDeleted() {
        AppServices.baseUrl = server.baseUrl
        val activity = openKyc()
        activity.showDocument(Document(DocumentType("SELFIE")))
        waitFor("applicant") { (activity.supportFragmentManager.findFragmentById(R.id.sns_fragment_container) as? CommonDocumentPreviewFragment)?.viewModel?.loadedApplicant != null }

        activity.findViewById<View>(R.id.sns_preview_pick).performClick()
        val capture = shadowOf(activity).nextStartedActivity
        assertEquals(SNSSelfieWithDocumentPickerActivity::class.java.name, capture.component!!.className)
        // The capture screen takes a camera frame; its JPEG comes back to the preview.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val picker = Robolectric.buildActivity(SNSSelfieWithDocumentPickerActivity::class.java, capture).setup().get()
        CameraDevice.capture(picker, picture(face = true))
        waitFor("capture") { picker.isFinishing }
        val jpegSize = File(shadowOf(picker).resultIntent.getStringExtra("DOCUMENT_RESULT")!!).length()
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("upload") { images().isNotEmpty() && activity.findViewById<TextView>(R.id.sns_preview_status).text.contains("1") }
        val image = images().single()
        assertEquals("SELFIE", image["idDocSetType"].asString)
        assertEquals(jpegSize, image["size"].asLong)
        val selfie = server.state()["documents"].asJsonObject["a1"].asJsonArray.single { it.asJsonObject["type"].asString == "SELFIE" }.asJsonObject
        assertEquals(image["imageId"].asInt, selfie["result"].asJsonObject["imageIds"].asJsonArray.single().asInt)

        activity.findViewById<View>(R.id.sns_preview_delete).performClick()
        waitFor("delete") { images().isEmpty() }
        waitFor("status") { activity.findViewById<TextView>(R.id.sns_preview_status).text == "No image uploaded yet" }
    }
}

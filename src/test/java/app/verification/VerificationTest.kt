package app.verification

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.openKyc
import app.waitFor
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.pincode.SNSSquarePinField
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ravnaqbank.rbkmobile.R
import kycserver.KycExampleActivity
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class VerificationTest {
    private lateinit var server: KycServer

    @Before
    fun startServer() {
        server = KycServer.start()
        AppServices.baseUrl = server.baseUrl
        server.addApplicant("t1", "a1", "UZB", listOf("EMAIL_VERIFICATION", "PHONE_VERIFICATION"))
    }

    @After
    fun stopServer() = server.stop()

    private fun openStep(type: String): SNSAppActivity {
        val activity = openKyc()
        waitFor("status screen") { activity.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        activity.showDocument(Document(DocumentType(type)))
        waitFor("identifier screen") { activity.findViewById<Button>(R.id.submitButton) != null }
        return activity
    }

    private fun verifications() = server.state()["verifications"].asJsonArray.map { it.asJsonObject }

    /** Types a wrong code, then the code the server issued. */
    private fun enterCodes(activity: SNSAppActivity, verification: JsonObject) {
        waitFor("code screen") { activity.findViewById<SNSSquarePinField>(R.id.pinField) != null }
        activity.findViewById<SNSSquarePinField>(R.id.pinField).setText("000000")
        waitFor("wrong-code error") { activity.findViewById<TextInputLayout>(R.id.codeInputLayout).error == "Wrong code" }
        activity.findViewById<SNSSquarePinField>(R.id.pinField).setText(verification["code"].asString)
        waitFor("result screen") { activity.findViewById<TextView>(R.id.statusTitle) != null }
    }

    @Test
    fun emailIsVerifiedWithTheIssuedCodeAfterAWrongOne() {
        val activity = openStep("EMAIL_VERIFICATION")
        val email = activity.findViewById<EditText>(R.id.emailInput)
        email.setText("not-an-email")
        activity.findViewById<Button>(R.id.submitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<Button>(R.id.submitButton).isEnabled)
        assertEquals(0, verifications().size)

        email.setText("ada@example.com")
        activity.findViewById<Button>(R.id.submitButton).performClick()
        waitFor("code request") { verifications().size == 1 }
        enterCodes(activity, verifications().single())

        assertEquals("E-mail verified", activity.findViewById<TextView>(R.id.statusTitle).text.toString())
        assertEquals("ada@example.com", server.state()["applicants"].asJsonObject["a1"].asJsonObject["email"].asString)
        // Back returns to the code input, which stays there.
        @Suppress("DEPRECATION") activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById<TextView>(R.id.statusTitle))
        assertNotNull(activity.findViewById<SNSSquarePinField>(R.id.pinField))
    }

    @Test
    fun phoneIsMaskedAndVerified() {
        server.setConfig("basic", JsonParser.parseString(KycExampleActivity.DEMO_CONFIG).asJsonObject)
        val activity = openStep("PHONE_VERIFICATION")
        val phone = activity.findViewById<EditText>(R.id.phoneInput)
        waitFor("applicant's country") { phone.text.toString() == "+998 " }
        phone.setText("901234567")
        assertEquals("+998 90 123-45-67", phone.text.toString())
        // Another country from the flag: its own code and pattern.
        activity.findViewById<SNSFlaggedInputLayout>(R.id.phoneLayout).flagView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        phone.setText("7011234567")
        assertEquals("+7 701 123-45-67", phone.text.toString())

        val submit = activity.findViewById<Button>(R.id.submitButton)
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor("code request") { verifications().size == 1 }
        enterCodes(activity, verifications().single())

        assertEquals("Phone number verified", activity.findViewById<TextView>(R.id.statusTitle).text.toString())
        assertEquals("+7 701 123-45-67", server.state()["applicants"].asJsonObject["a1"].asJsonObject["phone"].asString)
    }
}

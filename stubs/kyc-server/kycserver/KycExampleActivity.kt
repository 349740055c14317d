// The KYC SDK's start from the shell: runs the KYC server stand-in with a demo applicant and opens the SDK's host activity with a session for it.
package kycserver

import android.app.Activity
import android.os.Bundle
import com.google.gson.JsonParser
import app.model.SupportItem
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import java.util.Locale
import services.AppServices

/**
 * Extras: "token" (default: the demo applicant's; "email-token", "phone-token",
 * "questionnaire-token" and "data-token" open an applicant with that one step) and "screen" ("support" opens the support screen),
 * or "review" (GREEN or RED) to complete the demo applicant's review on the server and close again.
 */
class KycExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val server = running ?: KycServer.start().also { server ->
            server.addApplicant(DEMO_TOKEN, DEMO_APPLICANT, "UZB", listOf("IDENTITY", "SELFIE"), submitted = setOf("IDENTITY"))
            // One applicant per step of the steps' demo, so the first row of the status list opens it.
            server.addApplicant("email-token", "email-applicant", "UZB", listOf("EMAIL_VERIFICATION"))
            server.addApplicant("phone-token", "phone-applicant", "UZB", listOf("PHONE_VERIFICATION"))
            server.addApplicant("questionnaire-token", "questionnaire-applicant", "UZB", listOf("QUESTIONNAIRE"))
            server.addApplicant("data-token", "data-applicant", "UZB", listOf("APPLICANT_DATA"))
            server.setFields("data-applicant", "APPLICANT_DATA", JsonParser.parseString(DEMO_FIELDS).asJsonArray,
                JsonParser.parseString(DEMO_CUSTOM_FIELDS).asJsonArray)
            server.setConfig(DEMO_FLOW, JsonParser.parseString(DEMO_CONFIG).asJsonObject)
            server.addQuestionnaire("demo-questionnaire", JsonParser.parseString(DEMO_QUESTIONNAIRE).asJsonObject, "questionnaire-applicant")
            running = server
        }
        AppServices.baseUrl = server.baseUrl
        AppServices.support = listOf(
            SupportItem("E-mail", "support@example.com", SupportItem.Type.Email, "support@example.com"),
            SupportItem("Phone", "+998 71 200 00 00", SupportItem.Type.Phone, "+998712000000"),
        )
        val review = intent.getStringExtra("review")
        if (review != null) {
            server.setReview(DEMO_APPLICANT, "completed", review)
            println("review of $DEMO_APPLICANT: $review")
            finish()
            return
        }
        val token = intent.getStringExtra("token") ?: DEMO_TOKEN
        startActivity(
            SNSAppActivity.intent(this, SNSSession(token, DEMO_FLOW, Locale.ENGLISH))
                .putExtra(SNSAppActivity.EXTRA_SCREEN, intent.getStringExtra("screen"))
        )
    }

    companion object {
        const val DEMO_TOKEN = "demo-token"
        const val DEMO_APPLICANT = "demo-applicant"
        const val DEMO_FLOW = "basic-kyc"

        /** The demo flow's countries, each with its dialling code and phone number pattern ('#' a digit). */
        const val DEMO_CONFIG = """{"countries":{"UZB":"Uzbekistan","KAZ":"Kazakhstan"},
            "phoneMasks":{"UZB":{"countryCode":"998","masks":["## ###-##-##"]},"KAZ":{"countryCode":"7","masks":["### ###-##-##"]}}}"""

        /** The job's title is asked for only once an employer is given. */
        const val DEMO_QUESTIONNAIRE = """{"id":"demo-questionnaire","title":"About your work","sections":[{"id":"work",
            "title":"Work","items":[{"id":"employer","title":"Employer","type":"text","required":true},
            {"id":"position","title":"Position","type":"textArea","condition":"work.employer"}]}]}"""

        /** The applicant data step's fields: names required, the rest optional, and one custom field. */
        const val DEMO_FIELDS = """[{"name":"firstName","required":true},{"name":"lastName","required":true},
            {"name":"dob"},{"name":"email"},{"name":"country"}]"""
        const val DEMO_CUSTOM_FIELDS = """[{"name":"occupation","displayName":"Occupation","required":true}]"""

        /** One server for the whole run. */
        var running: KycServer? = null
    }
}

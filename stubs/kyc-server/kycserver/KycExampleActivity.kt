// The KYC SDK's start from the shell: runs the KYC server stand-in with a demo applicant and opens the SDK's host activity with a session for it.
package kycserver

import android.app.Activity
import android.os.Bundle
import app.model.SupportItem
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import java.util.Locale
import services.AppServices

/**
 * Extras: "token" (default: the demo applicant's) and "screen" ("support" opens the support screen),
 * or "review" (GREEN or RED) to complete the demo applicant's review on the server and close again.
 */
class KycExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val server = running ?: KycServer.start().also { server ->
            server.addApplicant(DEMO_TOKEN, DEMO_APPLICANT, "UZB", listOf("IDENTITY", "SELFIE"), submitted = setOf("IDENTITY"))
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
            SNSAppActivity.intent(this, SNSSession(token, "basic-kyc", Locale.ENGLISH))
                .putExtra(SNSAppActivity.EXTRA_SCREEN, intent.getStringExtra("screen"))
        )
    }

    companion object {
        const val DEMO_TOKEN = "demo-token"
        const val DEMO_APPLICANT = "demo-applicant"

        /** One server for the whole run. */
        var running: KycServer? = null
    }
}

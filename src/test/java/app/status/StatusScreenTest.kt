package app.status

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.openKyc
import com.ixrevan.sns.core.widget.ListItemView
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ravnaqbank.rbkmobile.R
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class StatusScreenTest {
    private lateinit var server: KycServer

    @Before
    fun startServer() {
        server = KycServer.start()
        AppServices.baseUrl = server.baseUrl
        server.addApplicant("t1", "a1", "UZB", listOf("IDENTITY", "SELFIE"), submitted = setOf("IDENTITY"))
        server.addApplicant("t2", "a2", "UZB", listOf("IDENTITY", "SELFIE"))
    }

    @After
    fun stopServer() = server.stop()

    private fun open(token: String) = openKyc(token)

    private fun waitFor(what: String, condition: () -> Boolean) = app.waitFor(what, java.time.Duration.ofMillis(500), condition)

    private fun SNSAppActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun SNSAppActivity.rows(): List<ListItemView> {
        val list = findViewById<RecyclerView>(R.id.sns_items_list) ?: return emptyList()
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) as ListItemView }
    }

    @Test
    fun showsBothDocumentsWithTheirStates() {
        val activity = open("t1")
        waitFor("two rows") { activity.rows().size == 2 }
        assertEquals("Some steps are left", activity.text(R.id.title))
        assertEquals(listOf(SNSViewState.PENDING, SNSViewState.INIT), activity.rows().map { it.state })
    }

    @Test
    fun refreshShowsApprovedAfterTheServerApproves() {
        val activity = open("t1")
        waitFor("two rows") { activity.rows().size == 2 }
        server.setReview("a1", "completed", "GREEN")
        waitFor("approved") { activity.text(R.id.title) == "Approved" }
    }

    @Test
    fun unknownTokenShowsTheError() {
        val activity = open("nobody")
        waitFor("error") { activity.findViewById<View>(R.id.sns_host_error).visibility == View.VISIBLE }
        assertEquals("Unknown access token", activity.text(R.id.sns_host_error))
    }

    @Test
    fun continueSendsTheAgreement() {
        val activity = open("t2")
        waitFor("two rows") { activity.rows().size == 2 }
        activity.findViewById<View>(R.id.sns_action_button).performClick()
        waitFor("agreement") { server.state()["applicants"].asJsonObject["a2"].asJsonObject.has("agreement") }
    }

    @Test
    fun continueOpensTheFirstStepNotSent() {
        server.addApplicant("t3", "a3", "UZB", listOf("IDENTITY", "EMAIL_VERIFICATION"), submitted = setOf("IDENTITY"))
        val activity = open("t3")
        waitFor("two rows") { activity.rows().size == 2 }
        activity.findViewById<View>(R.id.sns_action_button).performClick()
        waitFor("e-mail step") {
            activity.supportFragmentManager.findFragmentById(R.id.sns_fragment_container) is app.verification.ui.VerificationIdentifierFragment
        }
    }

    @Test
    fun termsLinksOpenTheTermsAndThePrivacyPolicy() {
        val activity = open("t2")
        waitFor("two rows") { activity.rows().size == 2 }
        val header = activity.findViewById<TextView>(R.id.sns_header)
        val tap = { link: String ->
            (header.text as android.text.Spanned).getSpans(0, header.text.length, android.text.style.URLSpan::class.java)
                .first { it.url == link }.onClick(header)
        }
        tap("gtc")
        waitFor("terms") { activity.text(R.id.sns_terms_text) == "Terms: your documents and photos are checked to verify your identity." }
        activity.onBackPressed()
        waitFor("terms closed") { activity.text(R.id.sns_terms_text) == null }
        tap("pp")
        waitFor("privacy policy") { activity.text(R.id.sns_terms_text) == "Privacy policy: your data is used only for this verification." }
        activity.onBackPressed()
        waitFor("privacy policy closed") { activity.text(R.id.sns_terms_text) == null }
        activity.onBackPressed()
        assertEquals(true, activity.isFinishing)
    }
}

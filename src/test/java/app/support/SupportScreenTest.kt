package app.support

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.SupportItem
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ravnaqbank.rbkmobile.R
import java.time.Duration
import java.util.Locale
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class SupportScreenTest {
    private val server = KycServer.start().apply { addApplicant("t1", "a1", "UZB", listOf("IDENTITY")) }

    @After
    fun stop() = server.stop()

    private fun waitFor(what: String, condition: () -> Boolean) = app.waitFor(what, Duration.ofMillis(200), condition)

    @Test
    fun supportLinkListsTheHostsItemsAndOpensOne() {
        AppServices.baseUrl = server.baseUrl
        AppServices.support = listOf(
            SupportItem("E-mail", "help@example.com", SupportItem.Type.Email, "help@example.com"),
            SupportItem("Site", "example.com", SupportItem.Type.Url, "https://example.com/help"),
        )
        val session = SNSSession("t1", "basic", Locale.ENGLISH)
        val activity = Robolectric.buildActivity(SNSAppActivity::class.java, SNSAppActivity.intent(RuntimeEnvironment.getApplication(), session)).setup().get()
        waitFor("documents") { (activity.findViewById<RecyclerView>(R.id.sns_items_list)?.adapter?.itemCount ?: 0) > 0 }
        val header = activity.findViewById<TextView>(R.id.sns_header)
        (header.text as Spanned).getSpans(0, header.text.length, URLSpan::class.java).first { it.url == "support" }.onClick(header)
        waitFor("support items") { (activity.findViewById<ViewGroup>(R.id.sns_container)?.childCount ?: 0) == 2 }

        activity.findViewById<ViewGroup>(R.id.sns_container).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("mailto:help@example.com", started.dataString)
    }
}

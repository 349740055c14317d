package app.status

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.widget.ListItemView
import com.ixrevan.sns.core.widget.h0_2
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ravnaqbank.rbkmobile.R
import java.util.Locale
import kycserver.KycServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.AppServices

@RunWith(RobolectricTestRunner::class)
class StatusScreenTest {
    private lateinit var server: KycServer

    @Before
    fun startServer() {
        server = KycServer.start()
        AppServices.baseUrl = server.baseUrl
        server.addApplicant("t1", "a1", "UZB", listOf("IDENTITY", "SELFIE"))
    }

    @After
    fun stopServer() = server.stop()

    private fun open(token: String): SNSAppActivity = Robolectric.buildActivity(
        SNSAppActivity::class.java,
        SNSAppActivity.intent(org.robolectric.RuntimeEnvironment.getApplication(), SNSSession(token, "basic", Locale.ENGLISH)),
    ).setup().get()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
        assertEquals("Verify your identity", activity.text(R.id.title))
        assertEquals(listOf(h0_2.INIT, h0_2.INIT), activity.rows().map { it.state })
    }
}

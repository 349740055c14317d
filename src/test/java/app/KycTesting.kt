package app

import android.os.Looper
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import java.time.Duration
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the KYC SDK's activity for a session token, as the host app does. */
fun openKyc(token: String = "t1"): SNSAppActivity = Robolectric.buildActivity(
    SNSAppActivity::class.java,
    SNSAppActivity.intent(RuntimeEnvironment.getApplication(), SNSSession(token, "basic", Locale.ENGLISH)),
).setup().get()

/** Runs the main looper, moving its clock by [step] a round, until [condition] holds; fails after 10 s. */
fun waitFor(what: String, step: Duration = Duration.ZERO, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
    }
}

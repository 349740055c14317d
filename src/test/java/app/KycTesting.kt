package app

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import java.io.File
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

/** A grey 120x160 picture, with a skin-toned square in the middle when [face] is set. */
fun picture(face: Boolean): File {
    val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    if (face) for (y in 40 until 80) for (x in 40 until 80) bitmap.setPixel(x, y, Color.rgb(224, 172, 140))
    return File.createTempFile("frame", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}

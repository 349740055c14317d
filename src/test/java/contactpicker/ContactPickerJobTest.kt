package contactpicker

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import com.ravnaqbank.rbkmobile.MainActivity
import device.ContactsStandIn
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactPickerJobTest {
    private val answers = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers.add(result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add(errorCode) }
        override fun notImplemented() { answers.add("notImplemented") }
    }

    private fun select(activity: MainActivity, resultCode: Int, data: Intent?) {
        FlutterEngine.current!!.dartExecutor.binaryMessenger
            .callFromDart("example.contacts/contact_picker", MethodCall("select", null), result)
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
    }

    @Test
    fun picksContactThroughMainActivityAndReturnsNullOnCancelOrAMissingContact() {
        ContactsStandIn.install()
        val uri = ContactsStandIn.add("Aziz Karimov", "+998901234567")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        select(activity, Activity.RESULT_OK, Intent().setData(uri))
        select(activity, Activity.RESULT_CANCELED, null)
        select(activity, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 1000)))
        assertEquals(listOf(mapOf("fullName" to "Aziz Karimov", "phoneNumber" to "+998901234567"), null, null), answers)
    }
}

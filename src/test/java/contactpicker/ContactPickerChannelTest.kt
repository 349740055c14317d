package contactpicker

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactPickerChannelTest {
    @Test
    fun secondSelectWhilePickerIsOpenIsRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engine = FlutterEngine(activity)
        engine.plugins.add(ContactPickerPlugin())
        engine.plugins.attachToActivity(activity)
        val answers = ArrayList<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add("success $result") }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add(errorCode) }
            override fun notImplemented() { answers.add("notImplemented") }
        }
        val messenger = engine.dartExecutor.binaryMessenger
        messenger.callFromDart("example.contacts/contact_picker", MethodCall("select", null), result)
        messenger.callFromDart("example.contacts/contact_picker", MethodCall("select", null), result)
        messenger.callFromDart("example.contacts/contact_picker", MethodCall("other", null), result)
        assertEquals(listOf("in_action", "notImplemented"), answers)
    }
}

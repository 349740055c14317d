package uz.octo.thalesplugin

import android.app.Activity
import com.ravnaqbank.rbkmobile.DartSide
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CvmJobTest {
    private val cvm = "uz.octo@cvm"

    @Test
    fun verificationFromFlutterReportsEachOutcome() {
        val dart = DartSide()
        assertEquals(true, dart.call(cvm, "requestCvm", mapOf("method" to 1)))
        Device.prompt("success")
        dart.settle()
        assertEquals(listOf("onVerifyStarted", "onVerifySuccess"), dart.take())

        dart.call(cvm, "requestCvm", mapOf("method" to 1))
        repeat(5) { Device.prompt("error", 5, "Canceled"); dart.settle() }
        assertEquals(listOf("onVerifyStarted") + List(4) { "onRepeat" } + "onCancelTransaction", dart.take())

        assertEquals(true, dart.call(cvm, "useDeviceKeyguard"))
        val keyguard = Robolectric.buildActivity(DeviceKeyguardActivity::class.java,
            shadowOf(dart.activity).nextStartedActivity).setup().get()
        shadowOf(keyguard).receiveResult(shadowOf(keyguard).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        dart.settle()
        assertEquals(listOf("onCancelTransaction"), dart.take())

        assertEquals("error -1", dart.call(cvm, "requestCvm", emptyMap<String, Any>()))
        assertEquals("error -1", dart.call(cvm, "requestCvm", mapOf("method" to 0)))
    }
}

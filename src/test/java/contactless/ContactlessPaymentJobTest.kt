package contactless

import com.ravnaqbank.rbkmobile.DartSide
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import t2.PaymentCode

@RunWith(RobolectricTestRunner::class)
class ContactlessPaymentJobTest {
    @Test
    fun paymentAtTerminalSendsStageEventsToFlutter() {
        val dart = DartSide()
        dart.call("uz.octo@rallero", "activateSdk")
        Device.push(dart.app, JSONObject(mapOf("sender" to "CPS", "action" to "provision", "tokenizedCardId" to "T1")))
        dart.call("uz.octo@rallero", "setPaymentListener")

        Device.pos(42.75, "860", "261216", 0)
        dart.call("uz.octo@cvm", "requestCvm", mapOf("method" to 1))
        Device.prompt("success")
        dart.settle()
        Device.pos(42.75, "860", "261216", 0)
        dart.settle()
        val events = dart.calls.filter { it.startsWith("uz.octo@hce onInvoke") }
        assertEquals(listOf(0, 1, 3, 2), events.map { Regex("stage=(\\d)").find(it)!!.groupValues[1].toInt() })
        assertEquals(true, events[3].contains("transactionAmount=42.75, transactionCcy=0860, transactionDate=261216, transactionType=PURCHASE"))

        dart.calls.clear()
        w2.HceService.onTerminalError(PaymentCode.POS_COMM_DISCONNECTED, "Terminal disconnected")
        dart.settle()
        assertEquals(listOf("uz.octo@hce onInvoke {stage=4, errorMessage=Terminal disconnected, errorCode=${PaymentCode.POS_COMM_DISCONNECTED.ordinal}}"), dart.calls)

        dart.calls.clear()
        dart.controller.pause().stop()
        Device.pos(1.0, "860", "261216", 0)
        dart.settle()
        assertEquals(listOf("uz.octo@rallero onInvoke {stage=0}", "uz.octo@hce onInvoke"), dart.calls.map { it.substringBefore(" {stage=1") })
    }
}

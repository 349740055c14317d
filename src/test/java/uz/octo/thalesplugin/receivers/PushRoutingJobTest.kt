package uz.octo.thalesplugin.receivers

import com.ravnaqbank.rbkmobile.DartSide
import device.Device
import k2.CardStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rallero.SdkPreferences

@RunWith(RobolectricTestRunner::class)
class PushRoutingJobTest {
    @Test
    fun cardServerPushesReachTheSdkAndOthersReachFlutter() {
        val dart = DartSide()
        val provision = JSONObject(mapOf("sender" to "CPS", "action" to "provision", "tokenizedCardId" to "T1"))
        Device.push(dart.app, provision)
        dart.settle()
        assertEquals(0, CardStore.allCards().size)

        SdkPreferences.setInitialized(dart.app, true)
        Device.push(dart.app, provision)
        dart.settle()
        assertEquals(listOf("T1"), CardStore.allCards().map { it.tokenizedCardID })

        Device.push(dart.app, JSONObject(mapOf("sender" to "TNS", "id" to "1")))
        Device.push(dart.app, JSONObject(mapOf("sender" to "bank", "text" to "Hello")))
        dart.settle()
        assertEquals(listOf("Messaging#onMessage"), dart.take())
    }
}

package app.nfc.channel

import com.ravnaqbank.rbkmobile.DartSide
import device.Device
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rallero.SdkPreferences
import tracking.Tracker

@RunWith(RobolectricTestRunner::class)
class CardChannelJobTest {
    private val rallero = "uz.octo@rallero"

    @Test
    fun activatesTheSdkListsCardsAndSetsDefaultCardAndLanguage() {
        val dart = DartSide()
        assertEquals(true, dart.call(rallero, "activateSdk"))
        assertEquals(true, SdkPreferences.isInitialized(dart.app))
        for ((id, pan) in listOf("T1" to "1234", "T2" to "5678")) {
            Device.push(dart.app, JSONObject(mapOf("sender" to "CPS", "action" to "provision", "tokenizedCardId" to id,
                "panLastDigits" to pan, "tokenExpiryDate" to "2812", "productName" to "Gold", "paymentsLeft" to "5")))
        }
        assertEquals(true, dart.call(rallero, "setDefaultCard", mapOf("tokenizedCardId" to "T2")))
        assertEquals("error -1", dart.call(rallero, "setDefaultCard", mapOf("tokenizedCardId" to "T9")))

        @Suppress("UNCHECKED_CAST")
        val cards = dart.call(rallero, "getTokenizedCards") as List<Map<String, Any?>>
        assertEquals(listOf("T1", "T2"), cards.map { it["tokenizedCardId"] })
        assertEquals(listOf(false, true), cards.map { it["isDefaultCard"] })
        assertEquals(listOf("1234", "5678"), cards.map { it["panLastDigits"] })
        assertEquals(listOf("2812", "Gold", 5, 0), listOf("tokenExpiryDate", "productName", "status_numberOfPaymentsLeft", "status_state").map { cards[0][it] })

        dart.call(rallero, "setLanguage", mapOf("language" to "uz"))
        assertEquals("uz", SdkPreferences.getLanguage(dart.app))
        assertEquals("uz", Tracker.shared.language)
    }
}

package uz.octo.thalesplugin.services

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
class TokenReplenishmentJobTest {
    @Test
    fun dailyJobReplenishesExactlyTheCardsThatNeedIt() {
        val dart = DartSide()
        SdkPreferences.setInitialized(dart.app, true)
        for ((id, left) in listOf("T1" to "1", "T2" to "8")) {
            Device.push(dart.app, JSONObject(mapOf("sender" to "CPS", "action" to "provision", "tokenizedCardId" to id, "paymentsLeft" to left)))
            dart.settle()
        }
        assertEquals(listOf(0), Device.runJobs(dart.app))
        dart.settle()
        assertEquals(listOf(CardStore.PAYMENTS_PER_REPLENISHMENT, 8), CardStore.allCards().map { it.cardStatus.numberOfPaymentsLeft })
    }
}

package util.billing.check

import h3.ErrorInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.PaymentCode
import session.NativeSession
import util.billing.core.status.StatusMonitor

@RunWith(RobolectricTestRunner::class)
class PaymentGuardTest {
    @Test
    fun aPaymentIsAllowedOnTheGoodStatusAndOtherwiseRefusedWithTheStatusOwnCode() {
        val errors = mutableListOf<PaymentCode>()
        val session = object : NativeSession {
            override fun onError(error: ErrorInfo<PaymentCode>) { errors += error.errorCode }
        }
        StatusMonitor.getInstance().statusCode = -91
        assertNull(PaymentGuard.checkStatusCode(session))
        StatusMonitor.getInstance().statusCode = PaymentCode.NO_DEFAULT_CARD.ordinal
        assertArrayEquals(byteArrayOf(0x69, 0x85.toByte()), PaymentGuard.checkStatusCode(session))
        assertEquals(listOf(PaymentCode.NO_DEFAULT_CARD), errors)
    }
}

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
    fun aPaymentIsAllowedUntilItFailsAndThenRefusedWithItsOwnCode() {
        val errors = mutableListOf<Pair<PaymentCode, String>>()
        val session = object : NativeSession {
            override fun onError(error: ErrorInfo<PaymentCode>) { errors += error.errorCode to error.errorMessage }
        }
        StatusMonitor.getInstance().statusCode = 0
        assertNull(PaymentGuard.checkStatusCode(session))
        assertArrayEquals(byteArrayOf(0x6F, 0x00), PaymentGuard.reportError(IllegalStateException("no key"), session))
        assertEquals(listOf(PaymentCode.INTERNAL_ERROR to "no key"), errors)
    }
}

package util.billing.check

import callback.BillingResult
import callback.PaymentListener
import h3.ErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import util.app.AppContextHolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.PaymentCode
import t2.AuthMethod
import t2.CvmTimeoutRegistry
import w2.PaymentSession

@RunWith(RobolectricTestRunner::class)
class PaymentEventDispatcherTest {
    @Test
    fun withoutAnAppContextAPaymentEventTellsTheRegisteredListenerTheSdkIsNotSetUp() {
        val errors = mutableListOf<PaymentCode>()
        val listener = object : PaymentListener {
            override fun onError(error: ErrorInfo<PaymentCode>) { errors += error.errorCode }
            override fun onTransactionCompleted(transaction: BillingResult) {}
            override fun onAuthenticationRequired(session: PaymentSession, method: AuthMethod, timeoutSeconds: Long) {}
            override fun onReadyToTap(session: PaymentSession) {}
            override fun onStarted() {}
            override fun onForegroundServiceRequired() {}
        }
        CvmTimeoutRegistry.current().paymentListener = listener
        AppContextHolder::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        PaymentEventDispatcher.reportPaymentStart(listener)
        assertEquals(listOf(PaymentCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED), errors)
    }
}

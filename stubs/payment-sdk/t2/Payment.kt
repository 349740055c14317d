// Stand-in for the payment SDK's payment package: verification methods, payment error codes, the CVM reset
// countdown listener and the payment business service with its accessor.
package t2

import w2.PaymentListener
import w2.PaymentSession

/** Card-holder verification methods: the SDK's auth.AuthMethod. */
typealias AuthMethod = auth.AuthMethod

typealias c_2 = auth.AuthMethod

typealias PaymentCode = payment.PaymentCode

/** Counts down the time left to tap after the card holder was verified. */
interface CvmResetTimeoutListener {
    fun onTimeout(session: PaymentSession, method: AuthMethod, seconds: Long)
    fun onTick(seconds: Int)
}

/** Holds the payment session that a terminal or the card holder activates, and the listener of its events. */
class PaymentBusinessService {
    var paymentListener: PaymentListener? = null
    private var session: PaymentSession? = null

    val activatedPaymentService: PaymentSession
        get() = session ?: PaymentSession(this).also { session = it }

    fun deactivate() {
        session?.end()
        session = null
    }
}

object CvmTimeoutRegistry {
    private val service = PaymentBusinessService()

    @JvmStatic
    fun current(): PaymentBusinessService = service
}

// Stand-in for the payment SDK's payment engine: a payment session, its transaction and the payment listener.
package w2

import android.os.Handler
import android.os.Looper
import h3.ErrorInfo
import j2.e_2
import t2.AuthMethod
import t2.CvmResetTimeoutListener
import t2.PaymentBusinessService
import t2.PaymentCode

typealias PaymentListener = callback.PaymentListener

typealias BillingResult = callback.BillingResult

class PaymentSession(private val owner: PaymentBusinessService) {
    var transactionContext = BillingResult(0.0, ByteArray(2), ByteArray(3), 0)
    var verifiedMethod: AuthMethod? = null
        private set
    private var timeoutListener: CvmResetTimeoutListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0

    fun setCVMResetTimeoutListener(listener: CvmResetTimeoutListener) {
        timeoutListener = listener
    }

    fun getCHVerifier(method: AuthMethod): e_2 = e_2(method) { onVerified(method) }

    /** The card holder is verified: the terminal may be tapped within the reset timeout. */
    private fun onVerified(method: AuthMethod) {
        verifiedMethod = method
        secondsLeft = CVM_RESET_TIMEOUT
        owner.paymentListener?.onReadyToTap(this)
        handler.postDelayed(this::tick, 1000)
    }

    private fun tick() {
        secondsLeft -= 1
        if (secondsLeft > 0) {
            timeoutListener?.onTick(secondsLeft)
            handler.postDelayed(this::tick, 1000)
        } else {
            verifiedMethod?.let { timeoutListener?.onTimeout(this, it, CVM_RESET_TIMEOUT.toLong()) }
            verifiedMethod = null
        }
    }

    fun end() {
        handler.removeCallbacksAndMessages(null)
        verifiedMethod = null
    }

    companion object {
        const val CVM_RESET_TIMEOUT = 45
    }
}

/**
 * The SDK's host card emulation side: what a terminal sends arrives here. The first tap of a transaction asks for
 * card-holder verification; a tap within the verified window pays with the default card.
 */
object HceService {
    var authMethod = AuthMethod.BIOMETRICS
    const val AUTH_TIMEOUT_SECONDS = 30L

    fun onTerminalTransaction(transaction: BillingResult) {
        val service = t2.CvmTimeoutRegistry.current()
        val listener = service.paymentListener ?: return
        val session = service.activatedPaymentService
        session.transactionContext = transaction
        if (session.verifiedMethod == null) {
            listener.onStarted()
            listener.onAuthenticationRequired(session, authMethod, AUTH_TIMEOUT_SECONDS)
        } else if (!k2.CardStore.usePayment()) {
            listener.onError(ErrorInfo(PaymentCode.NO_DEFAULT_CARD, "No active default card with payments left"))
        } else {
            session.end()
            listener.onTransactionCompleted(transaction)
        }
    }

    fun onTerminalError(code: PaymentCode, message: String) {
        t2.CvmTimeoutRegistry.current().paymentListener?.onError(ErrorInfo(code, message))
    }
}

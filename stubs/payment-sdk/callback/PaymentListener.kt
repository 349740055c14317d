// Stand-in for the payment SDK's payment listeners (the plugin names the first w2.PaymentListener) and their transaction types.
package callback

import payment.NativeBindings
import t2.AuthMethod
import transaction.Device
import transaction.ReplenishmentResult
import w2.PaymentSession

interface PaymentListener : NativeBindings {
    fun onTransactionCompleted(transaction: BillingResult)
    fun onAuthenticationRequired(session: PaymentSession, method: AuthMethod, timeoutSeconds: Long)
    fun onReadyToTap(session: PaymentSession)
    fun onStarted()
    fun onForegroundServiceRequired()
    fun onFinished() {}
    fun onRequest(request: TransactionRequest, result: ReplenishmentResult, device: Device) {}
    fun onStatus(status: Int, message: String, code: Int) {}
}

/** A listener of the transactions a terminal asks for. */
interface TransactionListener : NativeBindings {
    fun onRequest(request: TransactionRequest, result: ReplenishmentResult, device: Device)
}

/** A listener of the requests the wallet makes. */
interface RequestListener : NativeBindings {
    fun onRequest(request: TransactionRequest, result: ReplenishmentResult, device: Device)
}

/** A terminal's request, which the listener may cancel. */
interface TransactionRequest {
    fun cancel()
}

/** A terminal's transaction: amount, currency (ISO 4217 numeric, BCD), date (YYMMDD, BCD) and type. */
class BillingResult(val amount: Double, val currencyCode: ByteArray, val trxDate: ByteArray, val trxType: Byte) {
    fun wipe() {
        currencyCode.fill(0)
        trxDate.fill(0)
    }
}

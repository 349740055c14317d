/*
 * Turns payment SDK callbacks into maps keyed by "stage", whose value is a PaymentStage ordinal,
 * and forwards them through dispatch. Dispatch chooses between the Flutter method channel and
 * mapSink. Completion, and errors while the SDK is running, release ServiceLock on the main
 * looper. After READY_TO_TAP, the registered listener re-sends the same base map with a countdown.
 */
package contactless

import android.os.Handler
import android.os.Looper
import com.ravnaqbank.rbkmobile.MainActivity
import com.ravnaqbank.rbkmobile.RbkApplication
import h3.ErrorInfo
import io.flutter.Log
import lock.ServiceLock
import rallero.TransactionFormatter
import t2.AuthMethod
import t2.CvmResetTimeoutListener
import t2.CvmTimeoutRegistry
import t2.PaymentCode
import uz.octo.thalesplugin.services.CPSDKService
import w2.BillingResult
import w2.PaymentListener
import w2.PaymentSession

/**
 * mapSink receives every event that dispatch does not hand to the Flutter channel.
 */
class ContactlessPaymentListener(
        private val mapSink: (Map<String, Any>) -> Unit,
        private val intSink: (Int) -> Unit,
) : PaymentListener {

    // Sends the event straight to Flutter when a channel is available, otherwise to the sink
    private fun dispatch(map: Map<String, Any>) {
        // A STARTED event while the app is in the background goes to mapSink even when a channel
        // exists. Every other event depends only on whether MainActivity.channel is set.
        if (map.get("stage") == PaymentStage.STARTED.ordinal && !RbkApplication.isForeground) {
            mapSink(map)
        } else {
            if (MainActivity.channel != null) {
                MainActivity.onDirectCall?.invoke()
                Log.d("Flutter HCEService", "Direct Call with data $map")
                MainActivity.channel?.invokeMethod("onInvoke", map)
            } else {
                mapSink(map)
            }
        }
    }

    override fun onTransactionCompleted(transaction: BillingResult) {
        dispatch(
            mapOf(
                "stage" to PaymentStage.TRANSACTION_COMPLETED.ordinal,
                "transactionAmount" to transaction.amount,
                "transactionCcy" to TransactionFormatter.format(transaction.currencyCode),
                "transactionDate" to TransactionFormatter.format(transaction.trxDate),
                "transactionType" to TransactionFormatter.formatType(transaction.trxType)
            )
        )

        // This runs only after the event map is built, because the map reads the transaction's
        // amount, currency, date and type.
        transaction.wipe()

        // The lock is released on the main looper thread.
        Handler(Looper.getMainLooper()).post {
            ServiceLock.release()
        }
    }

    override fun onError(error: ErrorInfo<PaymentCode>) {

        dispatch(
            mapOf(
                "stage" to PaymentStage.ERROR.ordinal,
                "errorMessage" to error.errorMessage,
                "errorCode" to error.errorCode.ordinal
            ))

        // On error, the lock is released only while CPSDKService reports the SDK as running.
        if (CPSDKService.sdkRunning) {
            Handler(Looper.getMainLooper()).post {
                ServiceLock.release()
            }
        }
    }

    override fun onAuthenticationRequired(
        session: PaymentSession, method: AuthMethod, timeoutSeconds: Long
    ) {
        dispatch(
            mapOf(
                "stage" to PaymentStage.AUTHENTICATION_REQUIRED.ordinal,
                "verificationMethod" to method.ordinal,
                "timeout" to timeoutSeconds,
            )
        )

    }

    override fun onReadyToTap(session: PaymentSession) {
        // The listener below captures this base map, so every countdown event repeats the same
        // transaction fields.
        val map = mapOf(
            "stage" to PaymentStage.READY_TO_TAP.ordinal,
            "totalSeconds" to 300,
            "transactionAmount" to session.transactionContext.amount,
            "transactionCcy" to TransactionFormatter.format(session.transactionContext.currencyCode),
            "transactionDate" to TransactionFormatter.format(session.transactionContext.trxDate),
            "transactionType" to TransactionFormatter.formatType(session.transactionContext.trxType),
        )
        // Map plus adds the countdown keys to the base map; the first event reports 45 seconds
        // with timeout false.
        dispatch(map + mapOf("seconds" to 45, "timeout" to false))
        session.setCVMResetTimeoutListener(object : CvmResetTimeoutListener {
            override fun onTimeout(
                session: PaymentSession, method: AuthMethod, seconds: Long
            ) {
                // Any CVM timeout active in the registry is deactivated before the timeout event
                // is sent.
                val activeTimeout = CvmTimeoutRegistry.current()
                activeTimeout?.deactivate()
                if (MainActivity.channel != null) {
                    dispatch(map + mapOf("seconds" to seconds, "timeout" to true))
                }
            }

            override fun onTick(seconds: Int) {
                // Ticks and timeouts are dropped, not routed to mapSink, when no channel is set;
                // for example, a tick of 30 with no channel produces no event.
                if (MainActivity.channel != null) {
                    dispatch(map + mapOf("seconds" to seconds, "timeout" to false))
                }
            }
        })
    }

    override fun onStarted() {
        dispatch(mapOf("stage" to PaymentStage.STARTED.ordinal))
    }

    override fun onForegroundServiceRequired() {
        TODO("Foreground Service is not running, need to start it")
    }
}

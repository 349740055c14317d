// Stand-in for the payment SDK's service registry: the wallet secure enrollment service, the push messenger
// that applies the card server's messages to the wallet, and the card store.
package sdkregistry

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.enrollment.ErrorCode
import app.enrollment.ErrorResult
import app.enrollment.ErrorResult2
import app.enrollment.WseStatus
import callbacks.EnrollmentCallback
import callbacks.PushListener
import k2.CardState
import k2.CardStore
import k2.d_2
import payment.TokenDetails
import sdkenrollment.WalletEnrollmentCallback
import sdkinit.SdkInitializer
import util.core.auth.enrollment.AuthState
import util.core.auth.model.AuthPhase

object WalletService {
    var state = WseStatus.WSE_REQUIRED
        private set

    /** A fresh install: the wallet is not enrolled. */
    fun reset() {
        state = WseStatus.WSE_REQUIRED
    }

    /** Runs the SDK's own wallet secure enrollment (AuthState) and reports the phase it reached as the wallet's status. */
    fun startWalletSecureEnrollment(callback: WalletEnrollmentCallback) {
        Handler(Looper.getMainLooper()).post {
            AuthState().start(object : EnrollmentCallback {
                override fun onSuccess(phase: AuthPhase) {
                    state = WseStatus.WSE_STARTED
                    callback.onProgressUpdate(state)
                    if (phase == AuthPhase.COMPLETED) {
                        state = WseStatus.WSE_COMPLETED
                        callback.onProgressUpdate(state)
                    }
                }

                override fun onError(error: ErrorResult2) = callback.onError(error)
            })
        }
    }
}

object PushMessenger {
    /** Applies a card server message: provision, suspend, resume or delete a card. */
    fun processIncomingMessage(message: Bundle, listener: PushListener) {
        if (!SdkInitializer.initialized) {
            listener.onError(ErrorResult(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, null, "SDK is not initialized", null))
            return
        }
        val action = message.getString("action") ?: ""
        val cardId = message.getString("tokenizedCardId")
        val applied = when {
            cardId == null -> false
            action == "provision" -> {
                CardStore.add(card(cardId, message))
                true
            }
            action == "suspend" -> CardStore.setState(cardId, CardState.SUSPENDED)
            action == "resume" -> CardStore.setState(cardId, CardState.ACTIVE)
            action == "delete" -> CardStore.find(cardId)?.let { CardStore.remove(cardId); true } ?: false
            else -> false
        }
        if (applied) listener.onComplete() else listener.onUnsupportedPushContent(message)
    }

    private fun card(id: String, m: Bundle): d_2 {
        val details = object : TokenDetails {
            override fun getTokenExpiryDate() = bcd(m.getString("tokenExpiryDate"))
            override fun getTokenLastDigits() = bcd(m.getString("tokenLastDigits"))
            override fun getPANLastDigits() = bcd(m.getString("panLastDigits"))
            override fun getProductName() = m.getString("productName") ?: ""
        }
        return d_2(id, m.getString("digitalizedCardId") ?: id, m.getString("productId") ?: "", details,
            m.getString("paymentsLeft")?.toInt() ?: CardStore.PAYMENTS_PER_REPLENISHMENT, m.getString("expiryDate") ?: "")
    }

    /** Digits packed two to a byte, as the card data holds them. */
    private fun bcd(digits: String?): ByteArray {
        val d = (digits ?: "").let { if (it.length % 2 == 1) "0$it" else it }
        return ByteArray(d.length / 2) { ((d[2 * it] - '0') * 16 + (d[2 * it + 1] - '0')).toByte() }
    }
}

object SdkRegistry {
    @JvmStatic fun wallet() = WalletService
    @JvmStatic fun messenger() = PushMessenger
    @JvmStatic fun cards() = CardStore
}

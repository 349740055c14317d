package app.nfc.channel

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import rallero.SdkPreferences
import rallero.TransactionFormatter
import sdkregistry.SdkRegistry
import sdkstart.SdkStarter
import t2.CvmTimeoutRegistry
import tracking.Tracker
import uz.octo.thalesplugin.services.CPSDKService

/**
 * The card API on "uz.octo@rallero": activate the SDK, list the cards, set the default card, set the language
 * and listen to contactless payments.
 */
class RALLEROMethodCallHandler(
    private val context: Context,
    private val activity: Activity,
    private val channel: MethodChannel
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "activateSdk" -> activateSdk(result)
            "getTokenizedCards" -> getTokenizedCards(result)
            "setDefaultCard" -> setDefaultCard(call, result)
            "setLanguage" -> setLanguage(call, result)
            "setPaymentListener" -> setPaymentListener(result)
            else -> result.notImplemented()
        }
    }

    /** Starts the SDK and marks it activated, so pushes and replenishment may start it later. */
    private fun activateSdk(result: MethodChannel.Result) {
        SdkStarter.start(
            context = context,
            retryCount = null,
            onError = { result.error("-1", it, null) },
            onSuccess = {
                SdkPreferences.setInitialized(context, true)
                result.success(true)
            }
        )
    }

    private fun getTokenizedCards(result: MethodChannel.Result) {
        result.success(SdkRegistry.cards().allCards().map { card ->
            TokenizedCard(card).apply {
                tokenizedCardId = card.tokenizedCardID
                digitalizedCardId = card.digitalizedCardID
                isDefaultCard = card.isDefault
                status = card.cardStatus
                panLastDigits = TransactionFormatter.format(card.tokenDetails.panLastDigits)
                productName = card.tokenDetails.productName
                tokenLastDigits = TransactionFormatter.format(card.tokenDetails.tokenLastDigits)
                tokenExpiryDate = TransactionFormatter.format(card.tokenDetails.tokenExpiryDate)
                productId = card.productId
            }.toMap()
        })
    }

    private fun setDefaultCard(call: MethodCall, result: MethodChannel.Result) {
        val cardId = call.argument<String>("tokenizedCardId")
        if (cardId == null || !SdkRegistry.cards().setDefault(cardId)) {
            result.error("-1", "No active card $cardId", null)
            return
        }
        result.success(true)
    }

    private fun setLanguage(call: MethodCall, result: MethodChannel.Result) {
        val language = call.argument<String>("language") ?: ""
        SdkPreferences.setLanguage(context, language)
        Tracker.shared.start(activity.application, language)
        result.success(null)
    }

    /** Payment events go to Flutter; in the background they come back on this channel. */
    private fun setPaymentListener(result: MethodChannel.Result) {
        CvmTimeoutRegistry.current().paymentListener = CardSdkHolder.create(
            { activity.runOnUiThread { channel.invokeMethod("onInvoke", it) } },
            { activity.runOnUiThread { channel.invokeMethod("onInvoke", it) } }
        )
        result.success(true)
    }

    fun dispose() {
        CPSDKService.resetCallbacks()
    }
}

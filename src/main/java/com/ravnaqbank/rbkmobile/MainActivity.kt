package com.ravnaqbank.rbkmobile

import app.nfc.channel.PaymentPlugin
import app.nfc.channel.ProviderIds
import contactpicker.ContactPickerPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import uz.octo.thalesplugin.ThalesCallHandler

/**
 * The Flutter host: joins the native plugins and channels to the engine, and undoes it on destroy.
 */
class MainActivity : FlutterActivity() {
    private var paymentPlugin: PaymentPlugin? = null
    private var cvmChannel: MethodChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        flutterEngine.plugins.add(ContactPickerPlugin())
        paymentPlugin = PaymentPlugin(applicationContext, this, messenger).also { it.attach() }

        val events = MethodChannel(messenger, ProviderIds.hceId)
        channel = events
        cvmChannel = MethodChannel(messenger, ProviderIds.cvmId).also {
            it.setMethodCallHandler(ThalesCallHandler(applicationContext, this, it, events))
        }
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        paymentPlugin?.detach()
        paymentPlugin = null
        cvmChannel?.setMethodCallHandler(null)
        cvmChannel = null
        channel = null
        super.cleanUpFlutterEngine(flutterEngine)
    }

    companion object {
        /** Channel for payment events ("onInvoke"), set while the activity lives. */
        var channel: MethodChannel? = null
        /** Hook run before each event sent straight to Flutter. */
        var onDirectCall: (() -> Unit)? = null
    }
}

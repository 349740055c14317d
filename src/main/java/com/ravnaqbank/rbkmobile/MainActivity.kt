package com.ravnaqbank.rbkmobile

import contactpicker.ContactPickerPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The Flutter host: joins the native plugins and channels to the engine, and undoes it on destroy.
 */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(ContactPickerPlugin())
    }

    companion object {
        /** Channel for payment events ("onInvoke"), set while the activity lives. */
        var channel: MethodChannel? = null
        /** Hook run before each event sent straight to Flutter. */
        var onDirectCall: (() -> Unit)? = null
    }
}

// Stand-in for the Flutter engine: holds the messenger and the registered plugins; the Dart side is whoever
// sets [DartMessenger.dartSide] and sends calls with [DartMessenger.callFromDart].
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class DartMessenger : BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Receives every call that the native side makes on any channel. */
    var dartSide: ((channel: String, call: MethodCall, callback: MethodChannel.Result?) -> Unit)? = null

    override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun invokeOnDart(channel: String, call: MethodCall, callback: MethodChannel.Result?) {
        val side = dartSide
        if (side == null) callback?.notImplemented() else side(channel, call, callback)
    }

    /** The Dart side calls [call] on [channel]; a channel without a handler answers notImplemented. */
    fun callFromDart(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}

class DartExecutor(val binaryMessenger: DartMessenger)

class FlutterEngine(val context: Context) {
    companion object {
        /** The engine of the running activity, for the parts of the app that have no activity at hand. */
        @JvmStatic var current: FlutterEngine? = null
    }

    val dartExecutor = DartExecutor(DartMessenger())
    val plugins = Plugins()

    inner class Plugins {
        private val registered = ArrayList<FlutterPlugin>()
        private var binding: Binding? = null

        fun add(plugin: FlutterPlugin) {
            registered.add(plugin)
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor.binaryMessenger))
            binding?.let { (plugin as? ActivityAware)?.onAttachedToActivity(it) }
        }

        fun has(type: Class<out FlutterPlugin>) = registered.any { type.isInstance(it) }

        fun attachToActivity(activity: Activity) {
            val b = Binding(activity)
            binding = b
            registered.forEach { (it as? ActivityAware)?.onAttachedToActivity(b) }
        }

        fun detachFromActivity() {
            registered.forEach { (it as? ActivityAware)?.onDetachedFromActivity() }
            binding = null
        }

        fun removeAll() {
            val binding = FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor.binaryMessenger)
            registered.forEach { it.onDetachedFromEngine(binding) }
            registered.clear()
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            binding?.listeners?.toList()?.any { it.onActivityResult(requestCode, resultCode, data) } ?: false
    }

    private class Binding(override val activity: Activity) : ActivityPluginBinding {
        val listeners = ArrayList<PluginRegistry.ActivityResultListener>()
        override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) { listeners.add(listener) }
        override fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener) { listeners.remove(listener) }
    }
}

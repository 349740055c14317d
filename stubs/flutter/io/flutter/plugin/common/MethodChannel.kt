// Stand-in for Flutter's method channels: calls are passed as objects, not encoded bytes.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (arguments) {
        is Map<*, *> -> arguments[key] as T?
        is org.json.JSONObject -> (if (arguments.has(key)) arguments.get(key) else null) as T?
        else -> null
    }

    fun hasArgument(key: String): Boolean = (arguments as? Map<*, *>)?.containsKey(key) ?: false

    @Suppress("UNCHECKED_CAST")
    fun <T> arguments(): T? = arguments as T?
}

/** Carries calls between the native side and the Dart side, by channel name. */
interface BinaryMessenger {
    /** Native side: the handler for calls that the Dart side makes on [channel]. */
    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    /** Native side calls the Dart side on [channel]. */
    fun invokeOnDart(channel: String, call: MethodCall, callback: MethodChannel.Result?)
}

class MethodChannel(private val messenger: BinaryMessenger, val name: String) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) = messenger.setMethodCallHandler(name, handler)

    @JvmOverloads
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) =
        messenger.invokeOnDart(name, MethodCall(method, arguments), callback)
}

class EventChannel(private val messenger: BinaryMessenger, val name: String)

interface PluginRegistry {
    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean
    }
}

package com.ravnaqbank.rbkmobile

import device.Device
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Plays the Dart side against MainActivity's engine: records native calls and answers of Dart calls. */
class DartSide {
    val app = RuntimeEnvironment.getApplication()!!
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity
    /** "channel method arguments" of every call the native side made. */
    val calls = ArrayList<String>()

    init {
        Device.install(app)
        activity = controller.setup().get()
        FlutterEngine.current!!.dartExecutor.binaryMessenger.dartSide = { channel, call, callback ->
            calls.add("$channel ${call.method} ${call.arguments}")
            callback?.success(null)
        }
    }

    /** Calls METHOD on CHANNEL and returns the reply: the value, "error CODE" or "notImplemented". */
    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var reply: Any? = "no reply"
        FlutterEngine.current!!.dartExecutor.binaryMessenger.callFromDart(channel, MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
                override fun notImplemented() { reply = "notImplemented" }
            })
        settle()
        return reply
    }

    /** Lets the main looper and the services that the app started run. */
    fun settle() {
        repeat(5) {
            ShadowLooper.idleMainLooper()
            Device.runServices(app)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The native calls made since the last look, by method name. */
    fun take(): List<String> = calls.map { it.split(" ")[1] }.also { calls.clear() }
}

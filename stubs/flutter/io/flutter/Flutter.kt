// Stand-in for the Flutter embedding (not served): the members the app calls, with a messenger that carries
// method calls both ways between the native channels and whoever plays the Dart side (the start shell, tests).
package io.flutter

object Log {
    @JvmStatic fun d(tag: String, message: String) { android.util.Log.d(tag, message) }
    @JvmStatic fun i(tag: String, message: String) { android.util.Log.i(tag, message) }
    @JvmStatic fun w(tag: String, message: String) { android.util.Log.w(tag, message) }
    @JvmStatic fun e(tag: String, message: String) { android.util.Log.e(tag, message) }
    @JvmStatic fun e(tag: String, message: String, error: Throwable?) { android.util.Log.e(tag, message, error) }
    @JvmStatic fun v(tag: String, message: String) { android.util.Log.v(tag, message) }
}

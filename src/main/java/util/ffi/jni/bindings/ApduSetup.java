package util.ffi.jni.bindings;

import android.content.Context;

import util.ffi.jni.requests.NativeRequestConfig;

/** JNI entry points of the native APDU layer; the library is loaded by util.crypto3.NativeBridge. */
public final class ApduSetup {

    private ApduSetup() {
    }

    public static native int resolve(Context context, NativeRequestConfig config);

    public static native void initialize(Context context);
}

package util.ffi.jni.requests;

/** A request config that the native layer reads. */
public interface NativeRequestConfig {
}

// The payment SDK's initializer as the plugin imports it: the SDK's own util.ffi.bindings.SdkInitializer.
package sdkinit

typealias SdkInitializer = util.ffi.bindings.SdkInitializer

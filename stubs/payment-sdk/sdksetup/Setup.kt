// The payment SDK's setup names as the plugin imports them: the SDK's own sdkinit and util.ffi.bindings types.
package sdksetup

typealias InitCallback = sdkinit.InitCallback
typealias InitError = sdkinit.InitError
typealias SetupProgress = sdkinit.SetupProgress
typealias InitErrorResult<T> = h3.ErrorInfo<T>

// The payment SDK's error (named both ErrorInfo and d_2 by its callers): the SDK's own util.ffi.bindings.ErrorResult.
package h3

typealias ErrorInfo<T> = util.ffi.bindings.ErrorResult<T, String>

typealias d_2<T> = ErrorInfo<T>

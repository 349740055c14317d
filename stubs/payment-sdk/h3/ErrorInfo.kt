// Stand-in for the payment SDK's error: a code and a message (named both ErrorInfo and d_2 by its callers).
package h3

class ErrorInfo<T>(val errorCode: T, val errorMessage: String)

typealias d_2<T> = ErrorInfo<T>

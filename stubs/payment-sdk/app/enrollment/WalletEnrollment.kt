// Stand-in for the payment SDK's wallet secure enrollment states and error.
package app.enrollment

enum class WseStatus { WSE_REQUIRED, WSE_STARTED, WSE_COMPLETED, WSE_NOT_REQUIRED }

enum class WseErrorCode { WSE_SERVER_ERROR, WSE_STORAGE_ACCESS_ERROR, WSE_INTERNAL_ERROR }

/** httpStatus is the server's (major) code, minorCode the SDK's detail. */
class ErrorResult2(val errorCode: WseErrorCode, val httpStatus: Int, val minorCode: Int, val message: String, val data: Any?)

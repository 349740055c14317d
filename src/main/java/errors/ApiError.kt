package errors

data class ApiError(val message: String, val errorCode: Int)

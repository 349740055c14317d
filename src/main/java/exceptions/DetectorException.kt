package exceptions

class DetectorException(message: String?, cause: Throwable? = null) : Exception(message, cause)

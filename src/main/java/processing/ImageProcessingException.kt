package processing

class ImageProcessingException(message: String?, cause: Throwable? = null) : Exception(message, cause)

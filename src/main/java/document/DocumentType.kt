package document

/** Read by ordinal in DocumentDetectionScreen: keep this order. */
enum class DocumentType { ID_CARD, PASSPORT, DRIVER_LICENSE }

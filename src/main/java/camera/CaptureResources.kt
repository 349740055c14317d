package camera

/** Dictionary keys of the selfie-with-document step's texts. */
object CaptureResources {
    const val TITLE = "sns_step_selfie_with_document_title"
    const val DESCRIPTION = "sns_step_selfie_with_document_description"
    const val BUTTON = "sns_step_selfie_with_document_hint"
}

package app.resources

import com.ravnaqbank.rbkmobile.R

/**
 * Messages of a questionnaire item's validation.
 */
object ErrorMessages {
    val required = R.string.sns_questionnaire_error_required
    val invalid = R.string.sns_questionnaire_error_invalid
}

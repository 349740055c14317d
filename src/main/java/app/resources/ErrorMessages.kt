package app.resources

import com.ravnaqbank.rbkmobile.R

/** Validation messages of the KYC forms. */
object ErrorMessages {
    val required = R.string.sns_error_required
    val invalid = R.string.sns_error_invalid
}

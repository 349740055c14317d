package resources

import com.ravnaqbank.rbkmobile.R

/**
 * String ids of the KYC screens; the server dictionary may override each by its name.
 */
object StringResources {
    // phone and e-mail verification
    val verificationTitle = R.string.sns_confirmation_contact_title
    val emailSubtitle = R.string.sns_confirmation_contact_email_subtitle
    val phoneSubtitle = R.string.sns_confirmation_contact_phone_subtitle
    val emailDescription = R.string.sns_confirmation_contact_email_description
    val phoneDescription = R.string.sns_confirmation_contact_phone_description
    val emailHint = R.string.sns_confirmation_contact_email_hint
    val submitButtonText = R.string.sns_confirmation_contact_action_send
    val invalidEmail = R.string.sns_confirmation_contact_email_invalid
    val genericError = R.string.sns_oops_network_title
    val noInternetError = R.string.sns_oops_network_offline
    val codeInputTitle = R.string.sns_confirmation_code_title
    val emailInfo = R.string.sns_confirmation_code_email_info
    val phoneInfo = R.string.sns_confirmation_code_phone_info
    val resendCode = R.string.sns_confirmation_code_resend
    val resendCountdown = R.string.sns_confirmation_code_resend_countdown
    val retryError = R.string.sns_confirmation_code_retry
    val emailVerified = R.string.sns_confirmation_result_email_verified
    val phoneVerified = R.string.sns_confirmation_result_phone_verified
    val emailRejected = R.string.sns_confirmation_result_email_rejected
    val phoneRejected = R.string.sns_confirmation_result_phone_rejected
    val statusAction = R.string.sns_confirmation_result_action

    // support
    val supportTitle = R.string.sns_support_title
    val supportSubtitle = R.string.sns_support_subtitle

    // applicant data
    val title = R.string.sns_step_APPLICANT_DATA_data_title
    val subtitle = R.string.sns_step_APPLICANT_DATA_data_subtitle
    val submit = R.string.sns_step_APPLICANT_DATA_data_action_continue
    val hintRequired = R.string.sns_data_field_hint_required
    val hintOptional = R.string.sns_data_field_hint_optional
    val errorRequired = R.string.sns_data_error_fieldIsRequired
    val errorInvalid = R.string.sns_data_error_fieldIsNotValid
    val errorTitle = R.string.sns_alert_title_error
    val ok = R.string.sns_alert_action_ok
}

package resources

import com.ravnaqbank.rbkmobile.R

/**
 * Layouts of the code-input, result and applicant data screens.
 */
object LayoutResources {
    val codeInputFragment = R.layout.sns_fragment_code_input
    val checkStatusFragment = R.layout.sns_fragment_check_status
    val applicantData = R.layout.sns_fragment_applicant_data
}

package resources

import com.ravnaqbank.rbkmobile.R

/**
 * Layouts of the code-input and result screens.
 */
object LayoutResources {
    val codeInputFragment = R.layout.sns_fragment_code_input
    val checkStatusFragment = R.layout.sns_fragment_check_status
}

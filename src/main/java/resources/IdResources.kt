package resources

import com.ravnaqbank.rbkmobile.R

/**
 * View ids of the code-input and result screens.
 */
object IdResources {
    val pinField = R.id.pinField
    val codeTitle = R.id.codeTitle
    val codeSubtitle = R.id.codeSubtitle
    val codeInfo = R.id.codeInfo
    val resendButton = R.id.resendButton
    val codeInputLayout = R.id.codeInputLayout
    val statusIcon = R.id.statusIcon
    val statusTitle = R.id.statusTitle
    val primaryButton = R.id.primaryButton
    val container = R.id.sns_fragment_container
}

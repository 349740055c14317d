package resources

import com.ravnaqbank.rbkmobile.R

/**
 * View ids of the KYC screens' layouts.
 */
object ViewIds {
    val title = R.id.title
    val subtitle = R.id.subtitle
    val description = R.id.description
    val emailLayout = R.id.emailLayout
    val emailInput = R.id.emailInput
    val phoneLayout = R.id.phoneLayout
    val phoneInput = R.id.phoneInput
    val submitButton = R.id.submitButton
    val fragmentContainer = R.id.sns_fragment_container
}

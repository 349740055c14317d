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
    val header = R.id.sns_header
    val actionButton = R.id.sns_action_button
    val itemsList = R.id.sns_items_list
    val statusImage = R.id.sns_status_image
    val statusText = R.id.sns_status_text
    val footerText = R.id.sns_footer_text
    val footerScroll = R.id.sns_footer_scroll
    val container = R.id.sns_container
    val fieldsContainer = R.id.fieldsContainer
}

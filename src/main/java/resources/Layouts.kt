package resources

import com.ravnaqbank.rbkmobile.R

/** Layouts of the KYC screens. */
object Layouts {
    val statusFragment = R.layout.sns_fragment_status
    val fragmentSupport = R.layout.sns_fragment_support
}

/** View ids the KYC screens look up. */
object ViewIds {
    val title = R.id.sns_title
    val subtitle = R.id.sns_subtitle
    val header = R.id.sns_header
    val actionButton = R.id.sns_action_button
    val itemsList = R.id.sns_items_list
    val statusImage = R.id.sns_status_image
    val statusText = R.id.sns_status_text
    val footerText = R.id.sns_footer_text
    val footerScroll = R.id.sns_footer_scroll
    val fragmentContainer = R.id.sns_fragment_container
    val container = R.id.sns_container
}

/** Strings of the KYC screens. */
object StringResources {
    val supportTitle = R.string.sns_support_title
    val supportSubtitle = R.string.sns_support_subtitle
}

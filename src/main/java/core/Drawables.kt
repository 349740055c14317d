package core

import com.ravnaqbank.rbkmobile.R

/**
 * Drawables of the KYC widgets.
 */
object Drawables {
    val flagPlaceholder = R.drawable.sns_ic_flag_placeholder
}

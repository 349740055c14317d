package resources

import com.ravnaqbank.rbkmobile.R

/**
 * Drawables of the verification result screen.
 */
object DrawableResources {
    val verifiedIcon = R.drawable.sns_ic_verified
    val rejectedIcon = R.drawable.sns_ic_rejected
}

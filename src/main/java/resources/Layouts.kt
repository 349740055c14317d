package resources

import com.ravnaqbank.rbkmobile.R

/**
 * Layouts of the KYC screens.
 */
object Layouts {
    val verificationIdentifier = R.layout.sns_fragment_verification_identifier
    val statusFragment = R.layout.sns_fragment_status
    val fragmentSupport = R.layout.sns_fragment_support
}

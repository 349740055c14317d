package common

import com.ravnaqbank.rbkmobile.R

/** Dimensions of the instructions. */
object Dimens {
    val horizontalPadding: Int = R.dimen.sns_margin_m
}

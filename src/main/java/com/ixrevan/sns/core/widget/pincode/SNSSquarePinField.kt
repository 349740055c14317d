package com.ixrevan.sns.core.widget.pincode

import android.content.Context
import android.util.AttributeSet

/**
 * The code field with square boxes.
 */
class SNSSquarePinField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : SNSPinField(context, attrs, defStyleAttr) {

    override val cornerRadius = 0f
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A phone number field with a country flag; PhoneFieldController formats it.
 */
class PhoneFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItem(context, attrs) {

    val phoneInputLayout: SNSFlaggedInputLayout get() = inputLayout as SNSFlaggedInputLayout

    override fun createInputLayout(): TextInputLayout = SNSFlaggedInputLayout(context)

    init {
        attachInput()
    }
}

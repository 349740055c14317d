package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A date field of the applicant data form: tapping it opens a date picker.
 */
class DateFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItem(context, attrs) {

    override fun createInputLayout(): TextInputLayout = SNSDateInputLayout(context)

    init {
        attachInput()
    }
}

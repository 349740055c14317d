package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A free-text field of the applicant data form.
 */
class TextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FormItem(context, attrs) {
    init {
        attachInput()
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The "attach a file" row of a file field: an icon and a label, the whole row clickable.
 */
class a_2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : x_2(context, attrs) {
    init {
        isClickable = true
        isFocusable = true
    }
}

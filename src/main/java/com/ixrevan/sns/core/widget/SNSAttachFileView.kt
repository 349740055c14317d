package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The "attach a file" row of a file field: an icon and a label, the whole row clickable.
 */
class SNSAttachFileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SNSFileItemView(context, attrs) {
    init {
        isClickable = true
        isFocusable = true
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet

/** The SDK's screen title. */
class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        textSize = 22f
    }
}

/** The SDK's subtitle under a screen title. */
class SNSSubtitle2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        textSize = 14f
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * An input layout with a country flag at the start of its field; the flag opens the country picker.
 */
open class SNSFlaggedInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    private val flagSize = (32 * resources.displayMetrics.density).toInt()

    val flagView: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isClickable = true
        isFocusable = true
    }

    init {
        // Built in code: a layout may leave the field out, and the flag needs one to sit in.
        if (attrs == null) {
            addView(TextInputEditText(getContext()), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is EditText && flagView.parent == null) {
            (child.parent as? FrameLayout)?.let { frame ->
                frame.addView(flagView, FrameLayout.LayoutParams(flagSize, flagSize, Gravity.START or Gravity.CENTER_VERTICAL))
                child.setPaddingRelative(child.paddingStart + flagSize, child.paddingTop, child.paddingEnd, child.paddingBottom)
            }
        }
    }
}

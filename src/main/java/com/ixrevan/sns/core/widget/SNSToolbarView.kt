package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat

/**
 * The capture screens' toolbar: a close button at the start and an option button (the torch) at
 * the end.
 */
class SNSToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val closeButton = ImageButton(context).apply {
        setImageDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel))
        setBackgroundColor(0)
    }
    private val optionButton = ImageButton(context).apply { setBackgroundColor(0) }

    init {
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(optionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setOnCloseButtonClickListener(listener: OnClickListener) = closeButton.setOnClickListener(listener)

    fun setOnOptionButtonClickListener(listener: OnClickListener) = optionButton.setOnClickListener(listener)

    fun setOptionButtonDrawable(drawable: Drawable?) = optionButton.setImageDrawable(drawable)
}

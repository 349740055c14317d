package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of a file field: an icon, the file name and an action icon (delete).
 */
open class SNSFileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconSize = (24 * resources.displayMetrics.density).toInt()
    private val startIcon = ImageView(context)
    private val textView = TextView(context)
    private val endIcon = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(startIcon, LayoutParams(iconSize, iconSize))
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        addView(endIcon, LayoutParams(iconSize, iconSize))
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun getText(): CharSequence = textView.text

    fun setStartIcon(drawable: Drawable?) {
        startIcon.setImageDrawable(drawable)
    }

    fun setEndIcon(drawable: Drawable?) {
        endIcon.setImageDrawable(drawable)
    }

    fun setEndIconClickListener(listener: () -> Unit) {
        endIcon.setOnClickListener { listener() }
    }
}

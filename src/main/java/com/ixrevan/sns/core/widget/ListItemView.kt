package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ravnaqbank.rbkmobile.R

/**
 * A row of a list: start icon, title, subtitle, end icon, and the row's state.
 */
class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val iconStart: ImageView
    private val iconEnd: ImageView
    private val title: TextView
    private val subtitle: TextView

    var state: SNSViewState = SNSViewState.INIT
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.sns_list_item, this, true)
        iconStart = findViewById(R.id.sns_item_icon_start)
        iconEnd = findViewById(R.id.sns_item_icon_end)
        title = findViewById(R.id.sns_item_title)
        subtitle = findViewById(R.id.sns_item_subtitle)
        id = R.id.sns_list_item
        isClickable = true
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
        subtitle.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setIconStart(drawable: Drawable?) {
        iconStart.setImageDrawable(drawable)
        iconStart.visibility = if (drawable == null) GONE else VISIBLE
    }

    fun setIconEnd(drawable: Drawable?) {
        iconEnd.setImageDrawable(drawable)
        iconEnd.visibility = if (drawable == null) GONE else VISIBLE
    }

    internal fun setState(value: SNSViewState) {
        state = value
        iconStart.setColorFilter(value.color)
        contentDescription = "${title.text} ($value)"
    }
}

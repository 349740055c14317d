package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout

/** An instruction card: icon, title and text, laid out as a list row. */
open class InfoCardView(context: Context) : FrameLayout(context) {
    private val row = ListItemView(context).also { addView(it) }

    var title: CharSequence? = null
        set(value) { field = value; row.setTitle(value) }

    var subtitle: CharSequence? = null
        set(value) { field = value; row.setSubtitle(value) }

    var iconStart: Drawable? = null
        set(value) { field = value; row.setIconStart(value) }
}

/** An instruction card that shows a do or a don't through its state. */
class StatusCardView(context: Context) : InfoCardView(context)

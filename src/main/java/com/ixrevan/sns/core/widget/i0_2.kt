package com.ixrevan.sns.core.widget

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout

/**
 * Colours a view after its state: an icon is tinted, an input gets its box and error colour,
 * anything else its background tint.
 */
object i0_2 {

    @JvmStatic
    fun b(view: View, state: h0_2) {
        val colors = ColorStateList.valueOf(state.color)
        when (view) {
            is ListItemView -> view.setState(state)
            is ImageView -> view.imageTintList = colors
            is TextInputLayout -> {
                view.boxStrokeColor = state.color
                if (state == h0_2.REJECTED) view.setErrorTextColor(colors)
            }
            else -> view.backgroundTintList = colors
        }
        view.refreshDrawableState()
    }
}

/** The same as [i0_2.b], as an extension. */
fun View.b(state: h0_2) = i0_2.b(this, state)

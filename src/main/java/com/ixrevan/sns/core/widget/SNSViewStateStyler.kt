package com.ixrevan.sns.core.widget

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout

/**
 * Colours a view after its state: an icon is tinted, an input gets its box and error colour,
 * anything else its background tint.
 */
object SNSViewStateStyler {

    @JvmStatic
    fun applyState(view: View, state: SNSViewState) {
        val colors = ColorStateList.valueOf(state.color)
        when (view) {
            is ListItemView -> view.setState(state)
            is ImageView -> view.imageTintList = colors
            is TextInputLayout -> {
                view.boxStrokeColor = state.color
                if (state == SNSViewState.REJECTED) view.setErrorTextColor(colors)
            }
            else -> view.backgroundTintList = colors
        }
        view.refreshDrawableState()
    }
}

/** The same as [SNSViewStateStyler.applyState], as an extension. */
fun View.applyState(state: SNSViewState) = SNSViewStateStyler.applyState(this, state)

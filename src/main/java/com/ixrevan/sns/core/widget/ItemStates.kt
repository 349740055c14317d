package com.ixrevan.sns.core.widget

import android.graphics.Color
import android.view.View
import android.widget.ImageView

/** The state of a step or an item: not done, waiting for review, approved, rejected. */
enum class h0_2 { INIT, PENDING, APPROVED, REJECTED }

/**
 * Shows a state on a view: the state's colour on its icon and the state itself as its description.
 */
object i0_2 {
    @JvmStatic
    fun b(view: View, state: h0_2) {
        val color = when (state) {
            h0_2.INIT -> Color.GRAY
            h0_2.PENDING -> Color.rgb(0xF5, 0xA6, 0x23)
            h0_2.APPROVED -> Color.rgb(0x2E, 0xB8, 0x5C)
            h0_2.REJECTED -> Color.rgb(0xE0, 0x3C, 0x31)
        }
        when (view) {
            is ListItemView -> view.setState(state, color)
            is ImageView -> view.setColorFilter(color)
            else -> view.background?.setTint(color)
        }
    }
}

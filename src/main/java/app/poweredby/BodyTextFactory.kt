/*
 * Produces a hidden, full-width body TextView for an AdviceView on every call, in the regular font
 * with black text at size 16 and a top margin of 20 passed to LayoutParamsFactory.
 */
package app.poweredby

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import app.res.FontIds
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import androidx.core.content.res.ResourcesCompat

class BodyTextFactory(private val view: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 20
        )
        // The gap to any compound drawable is computed through ViewFactory.dpToPx from 16 rather
        // than being set directly.
        compoundDrawablePadding = ViewFactory.dpToPx(context, 16)
        typeface = ResourcesCompat.getFont(context, FontIds.regularFont)
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        textSize = 16f
        visibility = View.GONE
    }
}

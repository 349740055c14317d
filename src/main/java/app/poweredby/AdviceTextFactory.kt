/*
 * Builds a new full-width TextView for an AdviceView on each call, styled like the action and body
 * texts but without their top margin.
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

class AdviceTextFactory(private val view: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Leaves room between a compound drawable, such as a leading icon, and the text.
        compoundDrawablePadding = ViewFactory.dpToPx(context, 16)
        typeface = ResourcesCompat.getFont(context, FontIds.regularFont)
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        textSize = 16f
        // Hidden at creation, so it only appears once a caller sets it visible.
        visibility = View.GONE
    }
}

/*
 * Builds an error TextView for an AdviceView on each call, sized to its content with a start
 * margin of 16, in the regular font and the secondary colour at size 16.
 */
package app.poweredby

import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import app.res.ColorIds
import app.res.FontIds
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import androidx.core.content.res.ResourcesCompat

class ErrorTextFactory(private val view: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        // Unlike most of the AdviceView texts it is not set to GONE, so it shows as soon as it is
        // added.
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, startMargin = 16
        )
        typeface = ResourcesCompat.getFont(context, FontIds.regularFont)
        setTextColor(ViewFactory.getColorCompat(context, ColorIds.secondary))
        textSize = 16f
    }
}

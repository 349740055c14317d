/*
 * Creates the small "Powered by" caption for a PoweredByView at size 11, sized to its text and
 * centred horizontally.
 */
package app.poweredby

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import uz.myid.android.sdk.ui.component.PoweredByView
import app.layout.LayoutParamsFactory

class PoweredByLabelFactory(private val view: PoweredByView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
        // The colour comes from PoweredByView.logoColor, and the text stays in English whatever
        // the locale.
        setTextColor(PoweredByView.logoColor)
        text = "Powered by"
        textSize = 11f
    }
}

/*
 * Creates a new wrap-sized ImageView in the AdviceView's context on each call, with no image set
 * yet.
 */
package app.poweredby

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory

class AdviceImageFactory(val view: AdviceView) : Function0<View> {
    override fun invoke(): View = ImageView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Colour 0 is fully transparent, so nothing is painted behind whatever image is set later.
        setBackgroundColor(0)
    }
}

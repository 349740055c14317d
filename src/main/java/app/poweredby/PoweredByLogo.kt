package app.poweredby

import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.ViewFactory
import res.DrawableIds
import uz.myid.android.sdk.ui.component.PoweredByView

class PoweredByLogo(val view: PoweredByView) : Function0<ImageView> {
    override fun invoke(): ImageView = ImageView(view.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewFactory.dpToPx(view.context, 96), ViewFactory.dpToPx(view.context, 24)
        )
        adjustViewBounds = true
        setImageResource(DrawableIds.logo)
        setColorFilter(PoweredByView.logoColor)
    }
}

/*
 * Builds a horizontal, vertically centred banner row for an AdviceView, with a top margin of 24,
 * padding of 16 on every side and a rounded background tinted from the secondary colour.
 */
package app.poweredby

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.ViewFactory
import app.res.ColorIds
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import kotlin.math.roundToInt

class InfoBannerFactory(private val view: AdviceView) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout = LinearLayout(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 24
        )
        // The secondary colour is split into channels below; only the alpha is scaled, so with
        // alpha 255 the banner gets 0.2 × 255 = 51, with alpha 100 it gets 20, and red, green and
        // blue stay unchanged.
        val secondaryColor = ContextCompat.getColor(context, ColorIds.secondary)
        // Secondary color at 20% of its alpha
        val backgroundColor = Color.argb(
            (0.2f * android.graphics.Color.alpha(secondaryColor)).roundToInt(),
            android.graphics.Color.red(secondaryColor),
            android.graphics.Color.green(secondaryColor),
            android.graphics.Color.blue(secondaryColor)
        )
        // A GradientDrawable carries both the 16 corner radius and the tinted fill in one
        // background.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = ViewFactory.dpToPx(context, 16).toFloat()
        drawable.setColor(backgroundColor)
        background = drawable
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        val padding = ViewFactory.dpToPx(context, 16)
        setPadding(padding, padding, padding, padding)
    }
}

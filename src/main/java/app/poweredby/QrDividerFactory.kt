/*
 * Builds a thin bar in the primary colour for a QrFrameView. It is full width with an inset of 14
 * on each side and a height of 3, and every size goes through ViewFactory.dpToPx.
 */
package app.poweredby

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import app.ui.ViewFactory
import app.res.ColorIds
import uz.myid.android.sdk.ui.component.QrFrameView

class QrDividerFactory(private val qrFrame: QrFrameView) : Function0<View> {
    override fun invoke(): View = View(qrFrame.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, ViewFactory.dpToPx(context, 3)
        ).apply {
            setMargins(
                ViewFactory.dpToPx(context, 14), ViewFactory.dpToPx(context, 0),
                ViewFactory.dpToPx(context, 14), ViewFactory.dpToPx(context, 0)
            )
        }
        val roundDrawable = GradientDrawable()
        roundDrawable.shape = GradientDrawable.RECTANGLE
        // A radius of 100 is far larger than the bar's height of 3, which rounds both ends into a
        // pill shape.
        roundDrawable.cornerRadius = ViewFactory.dpToPx(context, 100).toFloat()
        roundDrawable.setColor(ViewFactory.getColorCompat(context, ColorIds.primary))
        background = roundDrawable
    }
}

/*
 * Builds an indeterminate ProgressBar for a LoadingView, 64 by 64 through LayoutParamsFactory,
 * drawn with the spinner drawable from DrawableIds instead of the platform default.
 */
package app.poweredby

import android.widget.ProgressBar
import app.res.DrawableIds
import uz.myid.android.sdk.ui.component.LoadingView
import app.layout.LayoutParamsFactory
import androidx.core.content.ContextCompat

class SpinnerFactory(private val view: LoadingView) : Function0<ProgressBar> {
    override fun invoke(): ProgressBar = ProgressBar(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, 64, 64
        )
        isIndeterminate = true
        indeterminateDrawable = ContextCompat.getDrawable(context, DrawableIds.spinnerDrawable)
    }
}

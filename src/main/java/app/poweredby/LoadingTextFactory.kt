/*
 * Builds a full-width, centred caption for a LoadingView in bold black text at size 18, with a top
 * margin of 24. It starts visible and its text is left for the caller to set.
 */
package app.poweredby

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import app.res.FontIds
import uz.myid.android.sdk.ui.component.LoadingView
import app.layout.LayoutParamsFactory
import androidx.core.content.res.ResourcesCompat

class LoadingTextFactory(private val view: LoadingView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 24
        )
        typeface = ResourcesCompat.getFont(context, FontIds.boldFont)
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        textSize = 18f
    }
}

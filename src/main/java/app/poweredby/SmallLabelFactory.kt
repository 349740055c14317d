/*
 * Creates a small grey caption at size 13 for an AuthInputField, sized to its text with start and
 * top margins of 8. It stays hidden until a caller shows it.
 */
package app.poweredby

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import app.layout.LayoutParamsFactory

class SmallLabelFactory(private val owner: AuthInputField) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(owner.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            startMargin = 8,
            topMargin = 8
        )
        setTextColor(AuthInputField.GREY_COLOR)
        textSize = 13f
        visibility = View.GONE
    }
}

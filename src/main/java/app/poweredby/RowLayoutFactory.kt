/*
 * Builds the horizontal, vertically centred row that frames an AuthInputField, at full width with
 * a top margin of 8.
 */
package app.poweredby

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.layout.LayoutParamsFactory

class RowLayoutFactory(private val owner: AuthInputField) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout = LinearLayout(owner.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 8
        )
        orientation = LinearLayout.HORIZONTAL
        // The border drawable comes from AuthInputField.createBorderDrawable for this owner, with
        // false as its flag.
        background = AuthInputField.createBorderDrawable(owner, false)
        gravity = Gravity.CENTER_VERTICAL
    }
}

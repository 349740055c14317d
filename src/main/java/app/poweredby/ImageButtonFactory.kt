/*
 * Creates a hidden icon button for an AuthInputField's ConstraintLayout, as tall as its parent and
 * as wide as its icon, with no background but with the button animator from ViewFactory.
 */
package app.poweredby

import res.ViewIds
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DrawableIds
import app.ui.ViewFactory

class ImageButtonFactory(private val owner: AuthInputField) : Function0<ImageButton> {
    override fun invoke(): ImageButton = ImageButton(owner.context).apply {
        // A fixed id lets constraints set on other views in the same ConstraintLayout refer to
        // this button.
        id = ViewIds.documentType
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // All four margins come out as zero.
            setMargins(
                ViewFactory.dpToPx(context, 0), ViewFactory.dpToPx(context, 0),
                ViewFactory.dpToPx(context, 0), ViewFactory.dpToPx(context, 0)
            )
        }
        background = null
        stateListAnimator = ViewFactory.loadButtonAnimator(context)
        setImageResource(DrawableIds.imageButtonIcon)
        visibility = View.GONE
    }
}

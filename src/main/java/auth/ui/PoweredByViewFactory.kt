/*
 * Creates the powered-by footer at full width and wrap-content height. It is sized with linear
 * params because the login layout adds it as the last child of its outer vertical LinearLayout.
 */
package auth.ui

import android.widget.LinearLayout
import app.layout.LayoutParamsFactory
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.ui.component.PoweredByView

class PoweredByViewFactory(
    private val screen: AuthScreen
) : () -> PoweredByView {
    override fun invoke(): PoweredByView {
        return PoweredByView(screen).apply {
            layoutParams = LayoutParamsFactory.linearParams(
                context,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0,
                0,
                120
            )
        }
    }
}

/*
 * Creates an AuthInputField tagged with ViewIds.documentField, full width and wrap-content height,
 * for the login form.
 */
package auth.ui

import res.ViewIds
import android.widget.LinearLayout
import app.layout.LayoutParamsFactory
import uz.myid.android.sdk.presentation.auth.AuthScreen
import app.poweredby.AuthInputField

class FieldSpacerFactory(
    private val screen: AuthScreen
) : () -> AuthInputField {
    override fun invoke(): AuthInputField {
        return AuthInputField(screen).apply {
            // A stable id lets the view be found by id and lets Android save and restore its state
            // when the activity is recreated.
            id = ViewIds.documentField
            layoutParams = LayoutParamsFactory.linearParams(
                context,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                24,
                24,
                24,
                0,
                64
            )
        }
    }
}

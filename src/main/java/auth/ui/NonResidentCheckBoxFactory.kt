/*
 * Builds a new hidden, localized non-resident checkbox on each call by delegating to
 * AuthViewBuilder.createNonResidentCheckBox.
 */
package auth.ui

import android.widget.CheckBox
import uz.myid.android.sdk.presentation.auth.AuthScreen

class NonResidentCheckBoxFactory(
    private val screen: AuthScreen
) : () -> CheckBox {
    override fun invoke(): CheckBox {
        return AuthViewBuilder.createNonResidentCheckBox(screen)
    }
}

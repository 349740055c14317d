/*
 * Copies a state's enabled flag onto the screen's headerView, switching its clickable, enabled,
 * focusable and long-clickable properties together.
 */
package auth.ui

import uz.myid.android.sdk.presentation.auth.AuthScreen

class ButtonStateUpdater(
    private val state: AuthState,
    private val screen: AuthScreen
) {
    fun update() {
        val button = screen.headerView
        button.isClickable = state.enabled
        button.isEnabled = state.enabled
        button.isFocusable = state.enabled
        button.isLongClickable = state.enabled
    }
}

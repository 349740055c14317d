/*
 * Finishes the auth screen when invoked; the login layout uses it for the back button.
 */
package auth.ui

import uz.myid.android.sdk.presentation.auth.AuthScreen

class FinishScreenAction(
    private val screen: AuthScreen
) : () -> Unit {
    override fun invoke() {
        screen.finish()
    }
}

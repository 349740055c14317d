/*
 * Collects the screen view model's state in a coroutine and reapplies header enablement for each
 * newest state value.
 */
package auth.ui

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.auth.AuthScreen

class AuthStateCollector(
    private val screen: AuthScreen
) {
    suspend fun collect() {
        screen.viewModel.state.collectLatest { state ->
            ButtonStateUpdater(state, screen).update()
        }
    }
}

/*
 * Feeds each scope-state value to a RetryTimerCoroutine for the screen. A newer value cancels the
 * handling of the previous one.
 */
package app.identification

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationStatusCollector(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen
) {
    suspend fun run() {
        viewModel.scopeState.collectLatest { RetryTimerCoroutine(screen)(it) }
    }
}

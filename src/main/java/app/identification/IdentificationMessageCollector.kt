/*
 * Shows each non-null status message on the screen. Nulls are dropped before collection, and a
 * newer message cancels an update still in progress.
 */
package app.identification

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationMessageCollector(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen
) {
    suspend fun run() {
        viewModel.statusFlow.filterNotNull().collectLatest(IdentificationMessageUpdater(screen))
    }
}

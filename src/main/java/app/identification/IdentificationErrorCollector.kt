/*
 * Feeds each result-flow value to the screen's state handler. Because it uses collectLatest, a
 * newer value cancels any handling still running for the previous one.
 */
package app.identification

import kotlinx.coroutines.flow.collectLatest
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationErrorCollector(
    private val viewModel: IdentificationViewModel,
    private val screen: IdentificationScreen
) {
    suspend fun run() {
        viewModel.resultFlow.collectLatest { screen.IdentificationStateCollector(it) }
    }
}

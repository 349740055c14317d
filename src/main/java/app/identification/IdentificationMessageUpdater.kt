/*
 * Writes a status string into the screen's message view and serves as the collector for the status
 * flow.
 */
package app.identification

import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class IdentificationMessageUpdater(
    private val screen: IdentificationScreen
) : suspend (String) -> Unit {

    override suspend fun invoke(value: String) {
        screen.binding.messageView.setMessage(value)
    }
}

/*
 * Routes one UiState to the identification screen's matching handler: loading hides views, a
 * response goes to the success handler and an error goes to the result observer. A state matching
 * none of these three types causes no call.
 */
package app.identification

import state.ErrorEvent
import state.LoadingState
import state.ResponseEvent
import state.UiState
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal suspend fun IdentificationScreen.IdentificationStateCollector(state: UiState) {
    // All three handlers are created on each call, even the two that end up unused.
    val loadingHandler = IdentificationHideViewsAction(screen = this)
    if (state is LoadingState) {
        loadingHandler.invoke(state)
    }
    val responseHandler = IdentificationSuccessHandler(screen = this)
    if (state is ResponseEvent) {
        responseHandler.invoke(state)
    }
    val errorHandler = IdentificationResultObserver(screen = this)
    if (state is ErrorEvent) {
        errorHandler.invoke(state)
    }
}

package state

import errors.ApiError
import myid.model.MyIdHttpResponse

/** What the identification flows emit and the screen collects. */
sealed interface UiState

data class ErrorEvent(val error: ApiError) : UiState

data class ResponseEvent(val response: MyIdHttpResponse) : UiState

/** The initial state, and no result yet. */
object IdleState : UiState

/** While a photo is being sent: progress is shown. */
object LoadingState : UiState

/** Ends every emission of AuthRepository. */
object CompletionEvent : UiState

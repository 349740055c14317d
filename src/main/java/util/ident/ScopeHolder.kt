package util

import app.timer.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The retry countdown of the advice screen, run in the given scope. */
class ScopeHolder(private val scope: CoroutineScope) {
    val state = MutableStateFlow(TimerState())
    private var job: Job? = null

    fun state(): StateFlow<TimerState> = state.asStateFlow()

    fun start(seconds: Long) {
        job?.cancel()
        job = scope.launch {
            for (remaining in seconds downTo 1) {
                state.value = TimerState(false, remaining)
                delay(1000L)
            }
            state.value = TimerState(finished = true)
        }
    }
}

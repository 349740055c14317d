package app.timer

data class TimerState(val finished: Boolean = false, val remaining: Long = 0)

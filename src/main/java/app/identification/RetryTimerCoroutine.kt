/*
 * Updates the advice view on each retry timer tick. While time remains, the retry button is hidden
 * and a localized countdown is shown with the time highlighted. When the timer finishes, the
 * button comes back, the text says a retry is possible, and the shared timer state is replaced.
 */
package app.identification

import config.AppConfig
import app.timer.TimerState
import app.ui.TimeFormatter
import app.ui.hide
import app.ui.highlightSubstring
import app.ui.show
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class RetryTimerCoroutine(
    private val screen: IdentificationScreen,
) {

    suspend operator fun invoke(item: TimerState) {
        with(IdentificationScreen) {
            // A tick that is neither finished nor has time left, for example remaining 0 with
            // finished false, matches no branch and leaves the views unchanged.
            if (!item.finished && item.remaining > 0) {
                val time = TimeFormatter.format(item.remaining)

                with(screen.binding.adviceView) {
                    buttonTryAgain.hide()

                    adviceThird.apply {
                        // The formatted time is passed as the substring to highlight, and every
                        // language variant contains it verbatim.
                        highlightSubstring(
                            when (AppConfig.locale.language) {
                                "en" -> "You can try again in $time"
                                "ru" -> "Вы снова можете попробовать через $time"
                                else -> "$time dan keyin qayta urinib ko'rishingiz mumkin"
                            },
                            time
                        )
                    }
                }
            } else if (item.finished) {
                with(screen.binding.adviceView) {
                    adviceThird.text =
                        when (AppConfig.locale.language) {
                            "en" -> "You can try again now"
                            "ru" -> "Вы снова можете попробовать сейчас"
                            else -> "Qayta urinib ko'rishingiz mumkin"
                        }
                    buttonTryAgain.show()
                    // A new default TimerState is written into the scope holder, replacing the
                    // finished one.
                    screen.viewModel.scopeHolder.state.value = TimerState()
                }
            }
        }
    }
}

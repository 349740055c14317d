/*
 * Advances a FaceGraphicView's retry counter each time it runs and shows a "keep straight" hint
 * until the limit. At the limit it stops the timer, resets the counter and capture flag, clears
 * the hint and asks the camera listener to take a photo.
 */
package app.poweredby

import config.AppConfig
import uz.myid.android.sdk.ui.component.FaceGraphicView

// On the third tick the timer is stopped and the hint cleared; before that the hint is shown again.
suspend fun TimerStopCoroutine(view: FaceGraphicView) = try {
    when (view.retryCount) {
        2 -> {
            try {
                view.timer?.cancel()
                view.timer?.purge()
                view.retryCount = 0
                view.captureScheduled = false
            } catch (e: Throwable) {
                view.retryCount = 0
                view.captureScheduled = false
            }
            view.updateState("", true)
            view.cameraListener?.capturePhoto()
        }

        else -> {
            view.retryCount++
            view.updateState(
                when (AppConfig.locale.language) {
                    "en" -> "Keep straight"
                    "ru" -> "Держитесь ровно"
                    else -> "To'g'riga qarang"
                }, true
            )
        }
    }
} catch (e: Throwable) {
    // Any other failure falls back to updateState with a null message and false.
    view.updateState(null, false)
}

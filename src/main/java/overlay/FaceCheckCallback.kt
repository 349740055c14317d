package overlay

import app.poweredby.FaceFitCallback
import app.poweredby.FaceScanTask
import config.AppConfig
import face.FaceInfo
import uz.myid.android.sdk.ui.component.FaceGraphicView
import uz.myid.android.sdk.ui.component.FaceGraphicView.Companion.isFaceFrontal
import uz.myid.android.sdk.ui.component.FaceGraphicView.Companion.isLeftEyeOpen
import uz.myid.android.sdk.ui.component.FaceGraphicView.Companion.isRightEyeOpen
import java.util.Timer

/**
 * Turns the position verdict and the face's eye and angle values into the guidance message, and
 * starts the steady-face timer once a good face is seen.
 */
class FaceCheckCallback(private val view: FaceGraphicView, private val face: FaceInfo) : FaceFitCallback {
    override fun onFacePositionChecked(insideFrame: Boolean, tooFar: Boolean, tooClose: Boolean) {
        val language = AppConfig.locale.language
        val message = when {
            !insideFrame -> null
            tooFar -> when (language) {
                "en" -> "Move closer"
                "ru" -> "Приблизьтесь"
                else -> "Yaqinroq keling"
            }
            tooClose -> when (language) {
                "en" -> "Move away"
                "ru" -> "Отодвиньтесь"
                else -> "Uzoqroq turing"
            }
            !face.isLeftEyeOpen || !face.isRightEyeOpen -> when (language) {
                "en" -> "Open your eyes"
                "ru" -> "Откройте глаза"
                else -> "Ko'zingizni oching"
            }
            !face.isFaceFrontal -> when (language) {
                "en" -> "Look straight at the camera"
                "ru" -> "Смотрите прямо в камеру"
                else -> "Kameraga to'g'ri qarang"
            }
            else -> ""
        }
        if (message != "") {
            view.updateState(message, false)
            return
        }
        if (!view.captureScheduled) {
            view.captureScheduled = true
            view.timer = Timer().also { it.schedule(FaceScanTask(view), 0L, 1000L) }
        }
    }
}

/*
 * Stacks a camera-preview mask container and a face oval overlay, and drives the oval from
 * face-detection results. Callers pass each detected face and its translated rectangle to update,
 * which allows one position check every 800 ms and gives this view and the face to a
 * FaceCheckCallback. updateState sends a status message and the retry count to the listener. When
 * no face is present it also cancels the timer and resets retryCount and captureScheduled. Setting
 * cameraListener first pushes the no-face state and only then reports the camera as ready.
 */
package uz.myid.android.sdk.ui.component

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import facedetection.FaceScanListener
import config.AppConfig
import face.FaceInfo
import app.layout.LayoutParamsFactory
import overlay.FaceCheckCallback
import app.poweredby.FaceOverlayView
import app.poweredby.MaskFrameLayout
import overlay.OvalViewFactory
import tracking.FaceTracker
import java.util.Timer
import kotlinx.coroutines.Job

class FaceGraphicView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    var cameraListener: FaceScanListener? = null
        set(value) {
            // The field is assigned before updateState runs so the default prompt reaches the new
            // listener, and onCameraReady follows that reset.
            field = value
            updateState(null, false)
            field?.onCameraReady()
        }

    /**
     * Created on first access through OvalViewFactory with this view; the addView call in init is
     * that first access.
     */
    private val ovalView: FaceOverlayView by lazy(OvalViewFactory(this))

    private var _timer: Timer? = null
    /**
     * Passes straight through to _timer; updateState cancels and purges whatever Timer is stored
     * here when no face is present.
     */
    var timer: Timer?
        get() = _timer
        set(value) {
            _timer = value
        }

    var faceTracker: FaceTracker? = null

    /**
     * Epoch millis of the last accepted position check; starting at 0 lets the first update pass
     * at once.
     */
    private var lastCaptureTime: Long = 0
    /**
     * Reset to 0 by every updateState call with hasFace false, and passed both to the listener and
     * to checkFacePosition.
     */
    var retryCount = 0
    var captureScheduled = false

    @JvmField
    var detectionJob: Job? = null

    init {
        val previewView = MaskFrameLayout(context).apply {
            layoutParams = LayoutParamsFactory.create(this.context)
        }
        // Clears any children inflated from XML so the preview is the first child and the oval,
        // added second, draws above it.
        removeAllViews()
        addView(previewView)
        addView(ovalView)
    }

    fun updateState(text: String? = null, hasFace: Boolean) {
        // With no face, pending timer work is cancelled and the counters reset; if cancel or purge
        // throws, getOrElse still resets the counters.
        if (hasFace.not()) kotlin.runCatching {
            timer?.cancel()
            timer?.purge()

            this.retryCount = 0
            this.captureScheduled = false
        }.getOrElse {
            this.retryCount = 0
            this.captureScheduled = false
        }
        // Without a listener only the oval changes; a null text picks the default prompt by locale
        // language, "en" English, "ru" Russian, any other the third message.
        cameraListener?.let { listener ->
            val message = text ?: when (AppConfig.locale.language) {
                "en" -> "Make sure your face is in the dedicated space"
                "ru" -> "Убедитесь, что Ваше лицо находится в выделенном пространстве"
                else -> "Sizning yuzingiz belgilangan maydon ichida bo'lishini ta'minlang"
            }
            listener.showFaceStatus(message, this.retryCount)
        }
        // A true hasFace marks the oval successful without touching the timer or counters.
        ovalView.setFaceIsSuccess(hasFace)
    }

    fun update(
        face: FaceInfo,
        translatedRect: RectF
    ) {
        val currentTime = System.currentTimeMillis()

        // Checks the face position at most once every 800 ms
        if (currentTime - lastCaptureTime >= 800) {
            // Stamping before the check means calls at t, t+500 and t+800 run the check only at t
            // and t+800.
            lastCaptureTime = currentTime

            ovalView.checkFacePosition(
                translatedRect,
                retryCount,
                FaceCheckCallback(this, face)
            )
        }
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * A missing probability counts as 0, so an eye reads open only when the detector reported
         * at least 0.5.
         */
        val FaceInfo.isRightEyeOpen: Boolean get() = (rightEyeOpenProbability ?: 0f) >= 0.5
        val FaceInfo.isLeftEyeOpen: Boolean get() = (leftEyeOpenProbability ?: 0f) >= 0.5
        /**
         * Yaw, pitch and roll must each lie within -12 to 12 inclusive; yaw 12.0 passes, 12.1
         * fails.
         */
        val FaceInfo.isFaceFrontal: Boolean
            get() = (yaw in -12.0f..12.0f) && (pitch in -12.0f..12.0f) && (roll in -12.0f..12.0f)
    }
}

package face

import android.graphics.Rect

/** One detected face: its box in the analysed image, eye-open probabilities and head angles. */
data class FaceInfo(
    val boundingBox: Rect,
    val rightEyeOpenProbability: Float?,
    val leftEyeOpenProbability: Float?,
    val yaw: Float,
    val pitch: Float,
    val roll: Float,
)

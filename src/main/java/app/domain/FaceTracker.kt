/*
 * Declares the face-tracker contract, where detect takes one raw frame and hands back a single
 * DetectionResult, and start and stop bracket a tracker's use. Each result subtype carries the
 * Frame it was computed from.
 */
package app.domain

import android.graphics.RectF

internal interface FaceTracker {
    sealed class DetectionResult(val image: Frame) {
        class NoFace(image: Frame): DetectionResult(image)

        class MultipleFaces(image: Frame): DetectionResult(image)

        /**
         * faceBox is in coordinates relative to trackSize, the pixel size the face was measured
         * in.
         */
        class InsideFace(image: Frame, val trackSize: TrackSize, val faceBox: RectF):
                DetectionResult(image)

        class OutsideFace(image: Frame, val faceBox: RectF): DetectionResult(image)

        class Failure(image: Frame, val error: Exception): DetectionResult(image)
    }

    class Frame(
        val data: ByteArray,
        val width: Int,
        val height: Int,
        val format: Int,
        val rotation: Int,
    )

    class JpegImage(
        val width: Int,
        val height: Int,
        val jpeg: ByteArray,
    )

    class TrackSize(
        val width: Int,
        val height: Int,
    )

    fun start()

    fun stop()

    fun detect(
        capturingBox: RectF,
        format: Int,
        rotation: Int,
        width: Int,
        height: Int,
        data: ByteArray,
        onResult: (DetectionResult) -> Unit,
    )
}

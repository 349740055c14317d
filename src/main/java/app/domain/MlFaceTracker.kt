/*
 * Runs ML Kit face detection on raw camera frames and reports each outcome through onResult from
 * the detection task's success or failure listener. start must run before detect, because it
 * closes any earlier client and builds a new one. While detector is null, detect does nothing and
 * onResult is never called, and stop closes and clears the client. A single face is mapped by
 * buildResult to a horizontally mirrored box relative to the frame with its width and height
 * swapped, and a failed task is reported as Failure.
 */
package app.domain

import android.graphics.RectF
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import app.domain.FaceTracker.DetectionResult
import app.domain.FaceTracker.Frame
import app.domain.FaceTracker.TrackSize

internal class MlFaceTracker: FaceTracker {
    private var detector: FaceDetector? = null

    override fun detect(
        capturingBox: RectF,
        format: Int,
        rotation: Int,
        width: Int,
        height: Int,
        data: ByteArray,
        onResult: (DetectionResult) -> Unit,
    ) {
        // Wraps the raw bytes for ML Kit, while the Frame below carries the same values back to
        // the caller in the result.
        val image = InputImage.fromByteArray(
            data,
            width,
            height,
            rotation,
            format,
        )
        val inputImage = Frame(
            data = data,
            width = width,
            height = height,
            format = format,
            rotation = rotation,
        )
        detector?.process(image)
            ?.addOnSuccessListener { face: List<Face> ->
                reportFaces(
                    onResult = onResult,
                    image = inputImage,
                    width = width,
                    height = height,
                    tracker = this,
                    capturingBox = capturingBox,
                    faces = face,
                )
            }
            ?.addOnFailureListener { error ->
                reportError(
                    onResult = onResult,
                    image = inputImage,
                    error = error,
                )
            }
    }

    override fun start() {
        stop()
        // Stopping first closes a client left by an earlier start before it is replaced.
        detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(1)
                .setLandmarkMode(1)
                .setClassificationMode(1)
                .setMinFaceSize(0.4f)
                .build()
        )
    }

    override fun stop() {
        detector?.close()
        detector = null
    }

    private fun buildResult(
        capturingBox: RectF,
        face: Face,
        image: Frame,
        trackSize: TrackSize,
    ): DetectionResult {
        val boundingBox = face.boundingBox
        // Horizontally mirrored box, relative to the track size
        val relativeBox = RectF(
            (trackSize.width.toFloat() - boundingBox.right) / trackSize.width,
            boundingBox.top.toFloat() / trackSize.height,
            (trackSize.width.toFloat() - boundingBox.left) / trackSize.width,
            boundingBox.bottom.toFloat() / trackSize.height,
        )
        // For example, a 640x480 frame gives a 480x640 track, and a box 120..360 by 160..480 maps
        // to 0.25..0.75 by 0.25..0.75. Only a box lying fully inside capturingBox is InsideFace.
        return if (!capturingBox.contains(relativeBox)) {
            DetectionResult.OutsideFace(
                image = image,
                faceBox = relativeBox,
            )
        } else {
            DetectionResult.InsideFace(
                image = image,
                trackSize = trackSize,
                faceBox = relativeBox,
            )
        }
    }

    private fun reportFaces(
        onResult: (DetectionResult) -> Unit,
        image: Frame,
        width: Int,
        height: Int,
        tracker: MlFaceTracker,
        capturingBox: RectF,
        faces: List<Face>,
    ) {
        onResult(
            when {
                faces.isEmpty() -> {
                    DetectionResult.NoFace(image = image)
                }
                // Two or more faces are reported without any box, whatever their positions.
                faces.size > 1 -> {
                    DetectionResult.MultipleFaces(image = image)
                }
                else -> {
                    tracker.buildResult(
                        capturingBox = capturingBox,
                        face = faces.first(),
                        image = image,
                        // The frame's width and height are swapped for the track size
                        trackSize = TrackSize(height, width)
                    )
                }
            }
        )
    }

    /**
     * The task's error is passed on as Failure and is not logged here.
     */
    private fun reportError(
        onResult: (DetectionResult) -> Unit,
        image: Frame,
        error: Exception,
    ) {
        onResult(
            DetectionResult.Failure(
                image = image,
                error = error
            )
        )
    }
}

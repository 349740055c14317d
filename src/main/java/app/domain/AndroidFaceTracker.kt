/*
 * Converts each camera frame to JPEG, decodes a downsampled bitmap from it and runs the platform
 * face detector on that bitmap, then calls onResult once before detect returns. The detector is
 * created lazily on the first frame, sized to that bitmap, and kept until stop clears it. A single
 * face goes through buildResult, which applies a confidence threshold and maps the face to a
 * mirrored box relative to the decoded size. Any Exception along the way is logged and reported as
 * NoFace.
 */
package app.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import android.media.FaceDetector
import app.domain.FaceTracker.DetectionResult
import app.domain.FaceTracker.Frame
import app.domain.FaceTracker.TrackSize
import app.imageutil.YuvRotator
import logging.Logger

internal class AndroidFaceTracker: FaceTracker {
    private var detector: FaceDetector? = null

    /**
     * Faces under MIN_CONFIDENCE count as absent, and MAX_BITMAP_DIMENSION sets the downsampling
     * step before detection.
     */
    companion object {
        private const val MIN_CONFIDENCE = 0.3f
        private const val MAX_BITMAP_DIMENSION = 512
        private const val JPEG_QUALITY = 100
    }

    override fun detect(
        capturingBox: RectF,
        format: Int,
        rotation: Int,
        width: Int,
        height: Int,
        data: ByteArray,
        onResult: (DetectionResult) -> Unit,
    ) {
        val inputImage = Frame(
            data = data,
            width = width,
            height = height,
            format = format,
            rotation = rotation,
        )
        val result = try {
            val jpegImage = YuvRotator.instance.toJpeg(
                image = inputImage,
                quality = JPEG_QUALITY,
            )
            val local = detector
            val decodeOptions = BitmapFactory.Options().apply {
                // Integer division picks the step. For example, a 1280x720 JPEG gives max(2, 1) =
                // 2, so about 640x360 is decoded, while frames under 512 on both sides give 0,
                // which the decoder treats as 1.
                inSampleSize = maxOf(
                    jpegImage.width / MAX_BITMAP_DIMENSION,
                    jpegImage.height / MAX_BITMAP_DIMENSION
                )
            }
            val jpeg = BitmapFactory.decodeByteArray(
                jpegImage.jpeg,
                0,
                jpegImage.jpeg.size,
                decodeOptions,
            )
            // The platform FaceDetector only accepts RGB_565 bitmaps, so the decoded image is
            // copied into that format.
            val bitmap = jpeg.copy(Bitmap.Config.RGB_565, false)
            // The cached detector is reused, and only when none exists is a new one built with the
            // current bitmap's size and room for two faces.
            val tracker = local ?: FaceDetector(bitmap.width, bitmap.height, 2)
                    .also { detector = it }
            val faces = arrayOfNulls<FaceDetector.Face>(2)
            tracker.findFaces(bitmap, faces)
            // Slots the detector did not fill stay null, so the non-null count is the number of
            // faces found, at most two.
            val notNullFaces = faces.filterNotNull()
            when {
                notNullFaces.isEmpty() -> {
                    DetectionResult.NoFace(image = inputImage)
                }
                notNullFaces.size == 1 -> {
                    buildResult(
                        capturingBox = capturingBox,
                        face = notNullFaces.first(),
                        image = inputImage,
                        trackSize = TrackSize(
                            width = jpeg.width,
                            height = jpeg.height,
                        ),
                    )
                }
                else -> {
                    DetectionResult.MultipleFaces(image = inputImage)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            DetectionResult.NoFace(image = inputImage)
        }
        onResult(result)
    }

    override fun start() {
    }

    override fun stop() {
        // Dropping the detector makes the next detect build a fresh one sized to its frame.
        detector = null
    }

    private fun buildResult(
        capturingBox: RectF,
        face: FaceDetector.Face,
        image: Frame,
        trackSize: TrackSize,
    ): DetectionResult {
        return if (face.confidence() < MIN_CONFIDENCE) {
            DetectionResult.NoFace(image = image)
        } else {
            val midPoint = PointF()
            face.getMidPoint(midPoint)
            // Box of one eye distance horizontally and 1.5 vertically around the mid point
            val rect = RectF(
                midPoint.x - face.eyesDistance(),
                midPoint.y - face.eyesDistance() * 1.5f,
                midPoint.x + face.eyesDistance(),
                midPoint.y + face.eyesDistance() * 1.5f,
            )
            // Horizontally mirrored box, relative to the track size
            val relativeBox = RectF(
                (trackSize.width - rect.right) / trackSize.width,
                rect.top / trackSize.height,
                (trackSize.width - rect.left) / trackSize.width,
                rect.bottom / trackSize.height,
            )
            // For example, a 640x360 track with mid point (320, 180) and eye distance 40 gives
            // rect 280..360 by 120..240 and relative box 0.4375..0.5625 by 0.33..0.67. That box
            // must lie fully inside capturingBox to count as inside.
            if (!capturingBox.contains(relativeBox)) {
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
    }
}

// Stand-in for ML Kit face detection: finds one face as the box of skin-toned pixels of an NV21 frame or a bitmap;
// in a bitmap, the dark pixels in the upper half of the box are the eyes, which give the head angles and, when the
// options classify, their openness.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.atan2

class Face(
    private val box: Rect,
    val leftEyeOpenProbability: Float? = null,
    val rightEyeOpenProbability: Float? = null,
    val headEulerAngleY: Float = 0f,
    val headEulerAngleX: Float = 0f,
    val headEulerAngleZ: Float = 0f,
) {
    val boundingBox: Rect get() = box
}

class FaceDetectorOptions private constructor(val minFaceSize: Float, val classificationMode: Int) {
    companion object {
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }

    class Builder {
        private var minFaceSize = 0.1f
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int) = this
        fun setLandmarkMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun build() = FaceDetectorOptions(minFaceSize, classificationMode)
    }
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {
    private var closed = false

    fun process(image: InputImage): Task<List<Face>> = try {
        check(!closed) { "The detector is closed" }
        // A bitmap's box is given in the upright frame, as ML Kit does.
        val bitmap = image.bitmapInternal?.let {
            if (image.rotationDegrees == 0) it
            else Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, false)
        }
        Tasks.forResult(listOfNotNull(if (bitmap != null) findFace(bitmap) else findSkin(image)))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun close() {
        closed = true
    }

    /** Skin tone in YCrCb: Cr 133..173, Cb 77..127, not too dark. */
    private fun findSkin(image: InputImage): Face? {
        if (image.format != InputImage.IMAGE_FORMAT_NV21) return null
        val w = image.width
        val h = image.height
        val data = image.data
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        var count = 0
        var sampled = 0
        for (y in 0 until h step 2) {
            for (x in 0 until w step 2) {
                sampled++
                val luma = data[y * w + x].toInt() and 0xFF
                val uv = w * h + (y / 2) * w + (x / 2) * 2
                val cr = data[uv].toInt() and 0xFF
                val cb = data[uv + 1].toInt() and 0xFF
                if (luma > 40 && cr in 133..173 && cb in 77..127) {
                    count++
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (count < sampled / 50) return null
        val box = Rect(left, top, right + 1, bottom + 1)
        return if (minOf(box.width(), box.height()) >= options.minFaceSize * minOf(w, h) / 2) Face(box) else null
    }

    /**
     * The skin-tone pixels give the face box; the dark pixels in the upper half of the box, left and
     * right, are the eyes. The skin's offset from the box centre gives the yaw, the eyes' height the
     * pitch and the line through them the roll.
     */
    private fun findFace(bitmap: Bitmap): Face? {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        var minX = w; var minY = h; var maxX = -1; var maxY = -1; var count = 0; var sumX = 0L
        for (y in 0 until h) for (x in 0 until w) {
            if (isSkin(px[y * w + x])) {
                count++; sumX += x
                if (x < minX) minX = x; if (x > maxX) maxX = x
                if (y < minY) minY = y; if (y > maxY) maxY = y
            }
        }
        if (count < w * h / 50) return null
        val box = Rect(minX, minY, maxX + 1, maxY + 1)
        val left = eye(px, w, h, box.left, box.centerX(), box.top, box.centerY())
        val right = eye(px, w, h, box.centerX(), box.right, box.top, box.centerY())
        val yaw = ((sumX.toFloat() / count) - box.exactCenterX()) / box.width() * 90f
        val eyeY = if (left != null && right != null) (left.second + right.second) / 2f else box.top + box.height() * 0.4f
        val pitch = ((eyeY - box.top) / box.height() - 0.4f) * 90f
        val roll = if (left != null && right != null)
            Math.toDegrees(atan2((right.second - left.second).toDouble(), (right.first - left.first).toDouble())).toFloat()
        else 0f
        // Eye openness is only classified when the options ask for it.
        if (options.classificationMode != FaceDetectorOptions.CLASSIFICATION_MODE_ALL) return Face(box, null, null, yaw, pitch, roll)
        return Face(box, openness(left), openness(right), yaw, pitch, roll)
    }

    private fun openness(eye: Triple<Float, Float, Int>?): Float = if (eye == null) 0f else minOf(1f, eye.third / 12f)

    /** Centre and size of the dark pixels with skin around them inside the given part of the face. */
    private fun eye(px: IntArray, w: Int, h: Int, x0: Int, x1: Int, y0: Int, y1: Int): Triple<Float, Float, Int>? {
        var n = 0; var sx = 0f; var sy = 0f
        val skinAt = { x: Int, y: Int -> x in 0 until w && y in 0 until h && isSkin(px[y * w + x]) }
        for (y in y0 until y1) for (x in x0 until x1) {
            val c = px[y * w + x]
            val luma = (299 * (c shr 16 and 255) + 587 * (c shr 8 and 255) + 114 * (c and 255)) / 1000
            val inFace = (skinAt(x - 10, y) || skinAt(x + 10, y)) && (skinAt(x, y - 10) || skinAt(x, y + 10))
            if (luma < 60 && inFace) { n++; sx += x; sy += y }
        }
        return if (n == 0) null else Triple(sx / n, sy / n, n)
    }

    private fun isSkin(c: Int): Boolean {
        val r = c shr 16 and 255; val g = c shr 8 and 255; val b = c and 255
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - minOf(g, b) > 15
    }
}

// Stand-in for ML face detection (ML Kit face detection is not served): finds a face from skin-tone pixels.
package facedetect

import android.graphics.Bitmap
import android.graphics.Rect
import kotlin.math.atan2

/** One face: its box, eye-open probabilities and head angles in degrees. */
class DetectedFace(
    val boundingBox: Rect,
    val leftEyeOpenProbability: Float,
    val rightEyeOpenProbability: Float,
    val headEulerAngleY: Float,
    val headEulerAngleX: Float,
    val headEulerAngleZ: Float,
)

/**
 * The skin-tone pixels give the face box; the dark pixels in the upper half of the box, left and
 * right, are the eyes. The skin's offset from the box centre gives the yaw, the eyes' height the
 * pitch and the line through them the roll.
 */
class FaceDetector {
    fun process(bitmap: Bitmap): List<DetectedFace> {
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
        if (count < w * h / 50) return emptyList()
        val box = Rect(minX, minY, maxX + 1, maxY + 1)
        val left = eye(px, w, h, box.left, box.centerX(), box.top, box.centerY())
        val right = eye(px, w, h, box.centerX(), box.right, box.top, box.centerY())
        val yaw = ((sumX.toFloat() / count) - box.exactCenterX()) / box.width() * 90f
        val eyeY = if (left != null && right != null) (left.second + right.second) / 2f else box.top + box.height() * 0.4f
        val pitch = ((eyeY - box.top) / box.height() - 0.4f) * 90f
        val roll = if (left != null && right != null)
            Math.toDegrees(atan2((right.second - left.second).toDouble(), (right.first - left.first).toDouble())).toFloat()
        else 0f
        return listOf(DetectedFace(box, openness(left), openness(right), yaw, pitch, roll))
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

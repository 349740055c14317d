package app.capture

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import app.options.CameraType
import config.AppConfig

/**
 * Turns a captured image into an upright photo (mirrored for the front camera), keeps a copy in
 * AppConfig.photoFileName, and gives null for a blurry image.
 */
class CapturePhotoTask(private val activity: Activity, private val image: ImageProxy) {
    fun run(): Bitmap? {
        val source = try {
            image.toBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val matrix = Matrix().apply {
            postRotate(image.imageInfo.rotationDegrees.toFloat())
            if (AppConfig.cameraType == CameraType.FRONT_CAMERA) postScale(-1f, 1f)
        }
        val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        if (isBlurry(bitmap)) return null
        activity.openFileOutput(AppConfig.photoFileName, Context.MODE_PRIVATE).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        return bitmap
    }

    /** Variance of the Laplacian of the grey image: a sharp photo has strong edges. */
    private fun isBlurry(bitmap: Bitmap): Boolean {
        val small = Bitmap.createScaledBitmap(bitmap, 160, 160 * bitmap.height / bitmap.width.coerceAtLeast(1), true)
        val w = small.width
        val h = small.height
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        val grey = IntArray(w * h) { (299 * (px[it] shr 16 and 255) + 587 * (px[it] shr 8 and 255) + 114 * (px[it] and 255)) / 1000 }
        var sum = 0.0
        var sumSq = 0.0
        var n = 0
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            val lap = (grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i]).toDouble()
            sum += lap; sumSq += lap * lap; n++
        }
        if (n == 0) return true
        val mean = sum / n
        return sumSq / n - mean * mean < BLUR_THRESHOLD
    }

    private companion object {
        const val BLUR_THRESHOLD = 20.0
    }
}

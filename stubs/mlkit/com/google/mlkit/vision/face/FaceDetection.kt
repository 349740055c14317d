// Stand-in for ML Kit face detection: finds one face as the box of skin-toned pixels of an NV21 frame.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class Face(private val box: Rect) {
    val boundingBox: Rect get() = box
}

class FaceDetectorOptions private constructor(val minFaceSize: Float) {
    class Builder {
        private var minFaceSize = 0.1f

        fun setPerformanceMode(mode: Int) = this
        fun setLandmarkMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = this
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun build() = FaceDetectorOptions(minFaceSize)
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
        Tasks.forResult(listOfNotNull(findSkin(image)))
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
}

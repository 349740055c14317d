// Stand-in for ML Kit's InputImage: a camera frame's bytes (NV21) or bitmap, with its size, rotation and format.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
    val format: Int,
    val bitmapInternal: Bitmap? = null,
) {
    companion object {
        const val IMAGE_FORMAT_BITMAP = -1
        const val IMAGE_FORMAT_NV21 = 17

        @JvmStatic
        fun fromByteArray(data: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int) =
            InputImage(data, width, height, rotationDegrees, format)

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) =
            InputImage(ByteArray(0), bitmap.width, bitmap.height, rotationDegrees, IMAGE_FORMAT_BITMAP, bitmap)
    }
}

package app.imageutil

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import app.domain.FaceTracker.Frame
import app.domain.FaceTracker.JpegImage
import java.io.ByteArrayOutputStream

/**
 * Turns a camera frame (NV21) upright by its rotation and encodes it as JPEG.
 */
internal class YuvRotator {

    companion object {
        val instance: YuvRotator by lazy { YuvRotator() }
    }

    fun toJpeg(image: Frame, quality: Int): JpegImage {
        require(image.format == ImageFormat.NV21) { "Unsupported frame format ${image.format}" }
        val rotation = ((image.rotation % 360) + 360) % 360
        val data = rotate(image.data, image.width, image.height, rotation)
        val swap = rotation == 90 || rotation == 270
        val width = if (swap) image.height else image.width
        val height = if (swap) image.width else image.height
        // NV21 to RGB (BT.601), then the bitmap's JPEG encoder.
        val pixels = IntArray(width * height) { i ->
            val l = 298 * ((data[i].toInt() and 0xFF) - 16)
            val uv = width * height + (i / width / 2) * width + (i % width and 1.inv())
            val v = (data[uv].toInt() and 0xFF) - 128
            val u = (data[uv + 1].toInt() and 0xFF) - 128
            Color.rgb(((l + 409 * v + 128) shr 8).coerceIn(0, 255), ((l - 100 * u - 208 * v + 128) shr 8).coerceIn(0, 255),
                ((l + 516 * u + 128) shr 8).coerceIn(0, 255))
        }
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out)
        return JpegImage(width = width, height = height, jpeg = out.toByteArray())
    }

    /** Rotates an NV21 buffer clockwise by 0, 90, 180 or 270 degrees. */
    private fun rotate(data: ByteArray, width: Int, height: Int, rotation: Int): ByteArray {
        if (rotation == 0) return data
        val out = ByteArray(data.size)
        val frameSize = width * height
        val swap = rotation == 90 || rotation == 270
        val outWidth = if (swap) height else width
        for (y in 0 until height) {
            for (x in 0 until width) {
                val (nx, ny) = when (rotation) {
                    90 -> Pair(height - 1 - y, x)
                    180 -> Pair(width - 1 - x, height - 1 - y)
                    else -> Pair(y, width - 1 - x)
                }
                out[ny * outWidth + nx] = data[y * width + x]
            }
        }
        // Chroma: one V,U pair per 2x2 block, rotated the same way at half size.
        val cw = width / 2
        val ch = height / 2
        val outCw = if (swap) ch else cw
        for (y in 0 until ch) {
            for (x in 0 until cw) {
                val (nx, ny) = when (rotation) {
                    90 -> Pair(ch - 1 - y, x)
                    180 -> Pair(cw - 1 - x, ch - 1 - y)
                    else -> Pair(y, cw - 1 - x)
                }
                val src = frameSize + (y * cw + x) * 2
                val dst = frameSize + (ny * outCw + nx) * 2
                out[dst] = data[src]
                out[dst + 1] = data[src + 1]
            }
        }
        return out
    }
}

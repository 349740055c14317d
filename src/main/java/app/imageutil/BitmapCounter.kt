package app.imageutil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

/**
 * The session's rotation detector: a photo whose EXIF orientation says it was taken turned is
 * rewritten upright before it is shown or uploaded.
 */
class BitmapCounter {

    /** The rotation the file's EXIF orientation asks for, in degrees. */
    fun rotationOf(file: File): Int = when (runCatching { ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) }.getOrDefault(0)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    /** The file itself when it is upright, else an upright copy next to it. */
    fun upright(file: File): File {
        val degrees = rotationOf(file)
        if (degrees == 0) return file
        val bitmap = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return file
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
        val out = File(file.parentFile, "upright_" + file.name)
        out.outputStream().use { rotated.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return out
    }
}

// Stand-in for the camera device (none under Robolectric): a CameraX frame read from an image file.
package cameradevice

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.File
import java.nio.ByteBuffer

/** A JPEG or PNG file as a captured frame: toBitmap() decodes it, as for a JPEG capture. */
class FileImageProxy(private val bytes: ByteArray, private val rotation: Int = 0) : ImageProxy {
    constructor(file: File, rotation: Int = 0) : this(file.readBytes(), rotation)

    private val size = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }
    private var crop = Rect(0, 0, size.first, size.second)
    var closed = false
        private set

    override fun close() {
        closed = true
    }

    override fun getCropRect(): Rect = crop

    override fun setCropRect(rect: Rect?) {
        crop = rect ?: Rect(0, 0, width, height)
    }

    override fun getFormat(): Int = ImageFormat.JPEG

    override fun getWidth(): Int = size.first

    override fun getHeight(): Int = size.second

    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    })

    override fun getImageInfo(): ImageInfo = object : ImageInfo {
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = System.nanoTime()
        override fun getRotationDegrees() = rotation
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }

    override fun getImage(): Image? = null
}

package scanner

import androidx.camera.core.ImageProxy

/** Reads one kind of document from camera frames. */
interface DocumentDetector {
    /** Looks at one frame and closes it. */
    fun analyze(image: ImageProxy)

    fun stop()
}

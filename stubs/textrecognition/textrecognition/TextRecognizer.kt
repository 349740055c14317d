// Stand-in for on-device text recognition (not served): gives back the text the shell or a test fed it.
package textrecognition

import android.graphics.Bitmap

object TextRecognizer {
    @Volatile
    private var text: String = ""

    /** What the camera "sees" from now on, as lines of text. */
    fun feed(lines: String) {
        text = lines
    }

    fun process(bitmap: Bitmap): String = text
}

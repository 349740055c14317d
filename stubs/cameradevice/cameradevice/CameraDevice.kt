// Stand-in for the camera device (none under Robolectric): hands image files to the open camera screen.
package cameradevice

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import app.domain.FaceTracker
import app.verify.camera.DocumentCaptureActivity
import androidx.lifecycle.lifecycleScope
import app.identification.IdentificationFlowCoroutine
import facedetection.FaceAnalyzer
import identification.FaceScreenCaptureCallback
import kotlinx.coroutines.launch
import textrecognition.TextRecognizer
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen
import java.io.File

/**
 * What the camera would deliver to the screen's CameraX use cases: a preview frame to its analysis
 * (face guidance, document detection), or a taken picture to its capture callback.
 */
object CameraDevice {
    /** The image path plus .txt (PAGE.png.txt), if there is one, is the text the text recognizer reads in it. */
    fun frame(activity: Activity, file: File) {
        val image = FileImageProxy(file)
        TextRecognizer.feed(File(file.path + ".txt").takeIf { it.exists() }?.readText().orEmpty())
        when (activity) {
            is IdentificationScreen -> FaceAnalyzer(activity, activity.binding.faceGraphicView).processImageProxy(image)
            is FaceDetectionScreen -> FaceAnalyzer(activity, activity.binding.faceGraphicView).processImageProxy(image)
            is DocumentDetectionScreen -> activity.analyzeFrame(image)
            is DocumentCaptureActivity<*> -> activity.viewModel.onFrame(nv21(file))
            else -> error("${activity.javaClass.simpleName} has no camera")
        }
    }

    fun capture(activity: Activity, file: File) {
        val image = FileImageProxy(file)
        when (activity) {
            is IdentificationScreen -> activity.lifecycleScope.launch { IdentificationFlowCoroutine(activity, image)() }
            is FaceDetectionScreen -> FaceScreenCaptureCallback(activity).onCaptureSuccess(image)
            // The capture button asks for a picture; the camera's next preview frame is the one taken.
            is DocumentCaptureActivity<*> -> {
                activity.findViewById<android.view.View>(com.ravnaqbank.rbkmobile.R.id.footerView)?.performClick()
                activity.viewModel.onFrame(nv21(file))
            }
            else -> error("${activity.javaClass.simpleName} takes no pictures")
        }
    }

    /** The screen is done with the last picture: it ended, or it shows its advice. */
    fun settled(activity: Activity): Boolean = activity.isFinishing ||
        (activity is IdentificationScreen && activity.actualLayout) ||
        (activity is FaceDetectionScreen && activity.binding.adviceView.visibility == android.view.View.VISIBLE)

    /** The image file as the NV21 preview frame a camera would deliver (BT.601). */
    private fun nv21(file: File): FaceTracker.Frame {
        val bitmap = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val w = bitmap.width and 1.inv()
        val h = bitmap.height and 1.inv()
        val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val data = ByteArray(w * h * 3 / 2)
        for (y in 0 until h) for (x in 0 until w) {
            val c = px[y * w + x]
            val r = (c shr 16) and 0xFF
            val g = (c shr 8) and 0xFF
            val b = c and 0xFF
            data[y * w + x] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).coerceIn(0, 255).toByte()
            if (y % 2 == 0 && x % 2 == 0) {
                val uv = w * h + (y / 2) * w + x
                data[uv] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()
                data[uv + 1] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).coerceIn(0, 255).toByte()
            }
        }
        return FaceTracker.Frame(data, w, h, ImageFormat.NV21, 0)
    }
}

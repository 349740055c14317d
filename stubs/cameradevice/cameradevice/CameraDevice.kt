// Stand-in for the camera device (none under Robolectric): hands image files to the open camera screen.
package cameradevice

import android.app.Activity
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
    /** FILE.txt next to the image, if there is one, is the text the text recognizer reads in it. */
    fun frame(activity: Activity, file: File) {
        val image = FileImageProxy(file)
        TextRecognizer.feed(File(file.path + ".txt").takeIf { it.exists() }?.readText().orEmpty())
        when (activity) {
            is IdentificationScreen -> FaceAnalyzer(activity, activity.binding.faceGraphicView).processImageProxy(image)
            is FaceDetectionScreen -> FaceAnalyzer(activity, activity.binding.faceGraphicView).processImageProxy(image)
            is DocumentDetectionScreen -> activity.analyzeFrame(image)
            else -> error("${activity.javaClass.simpleName} has no camera")
        }
    }

    fun capture(activity: Activity, file: File) {
        val image = FileImageProxy(file)
        when (activity) {
            is IdentificationScreen -> activity.lifecycleScope.launch { IdentificationFlowCoroutine(activity, image)() }
            is FaceDetectionScreen -> FaceScreenCaptureCallback(activity).onCaptureSuccess(image)
            else -> error("${activity.javaClass.simpleName} takes no pictures")
        }
    }

    /** The screen is done with the last picture: it ended, or it shows its advice. */
    fun settled(activity: Activity): Boolean = activity.isFinishing ||
        (activity is IdentificationScreen && activity.actualLayout) ||
        (activity is FaceDetectionScreen && activity.binding.adviceView.visibility == android.view.View.VISIBLE)
}

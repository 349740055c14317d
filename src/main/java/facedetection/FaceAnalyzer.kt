package facedetection

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import config.AppConfig
import face.FaceInfo
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import processing.ImageProcessingException
import uz.myid.android.sdk.ui.component.FaceGraphicView

/** Finds the face in each camera frame and reports it, in view coordinates, to the face frame. */
class FaceAnalyzer(private val activity: Activity, private val faceGraphicView: FaceGraphicView) {
    private var detector: FaceDetector? = FaceDetection.getClient(
        FaceDetectorOptions.Builder().setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build()
    )

    fun processImageProxy(imageProxy: ImageProxy) {
        try {
            val detector = detector ?: return
            val bitmap = imageProxy.toBitmap()
            val rotation = imageProxy.imageInfo.rotationDegrees
            detector.process(InputImage.fromBitmap(bitmap, rotation)).addOnSuccessListener { faces -> showFaces(faces, bitmap, rotation) }
        } catch (e: Exception) {
            throw ImageProcessingException(e.message, e)
        } finally {
            imageProxy.close()
        }
    }

    private fun showFaces(faces: List<Face>, bitmap: Bitmap, rotation: Int) {
        activity.runOnUiThread {
            val language = AppConfig.locale.language
            when (faces.size) {
                1 -> {
                    val face = faces[0]
                    val info = FaceInfo(
                        face.boundingBox, face.rightEyeOpenProbability ?: 0f, face.leftEyeOpenProbability ?: 0f,
                        face.headEulerAngleY, face.headEulerAngleX, face.headEulerAngleZ,
                    )
                    // The detector gives the box in the upright frame; it is scaled to the view.
                    val rect = RectF(face.boundingBox)
                    val turned = rotation % 180 != 0
                    val frameW = if (turned) bitmap.height else bitmap.width
                    val frameH = if (turned) bitmap.width else bitmap.height
                    Matrix().apply {
                        postScale(faceGraphicView.width.toFloat() / frameW, faceGraphicView.height.toFloat() / frameH)
                    }.mapRect(rect)
                    faceGraphicView.update(info, rect)
                }
                0 -> faceGraphicView.updateState(null, false)
                else -> faceGraphicView.updateState(
                    when (language) {
                        "en" -> "Only one face must be in the frame"
                        "ru" -> "В кадре должно быть только одно лицо"
                        else -> "Kadrda faqat bitta yuz bo'lishi kerak"
                    }, false
                )
            }
        }
    }

    fun release() {
        detector?.close()
        detector = null
    }
}

package analysis

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class FrameAnalyzer(private val screen: DocumentDetectionScreen) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) = screen.analyzeFrame(image)
}

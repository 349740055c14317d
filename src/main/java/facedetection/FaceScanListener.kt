package facedetection

/** What FaceGraphicView reports to the screen that shows the camera. */
interface FaceScanListener {
    fun onCameraReady() {}

    fun showFaceStatus(status: String, vibration: Int)

    fun hideFaceHint()

    fun capturePhoto()
}

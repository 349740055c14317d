package app.poweredby

/** Receives FaceOverlayView.checkFacePosition's verdict on the face box. */
fun interface FaceFitCallback {
    fun onFacePositionChecked(insideFrame: Boolean, tooFar: Boolean, tooClose: Boolean)
}

/*
 * Inflates a new face-detection view binding from the screen's layout inflater each time it is
 * invoked.
 */
package app.identification

import app.databinding.ActivityFaceDetectionBinding
import uz.myid.android.sdk.presentation.identification.FaceDetectionScreen

internal class FaceDetectionLayoutInflater(private val x: FaceDetectionScreen) :
    Function0<ActivityFaceDetectionBinding> {

    override fun invoke() = ActivityFaceDetectionBinding.inflate(x.layoutInflater)
}

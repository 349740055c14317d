/*
 * Inflates the face-detection layout binding with the identification screen's own layout inflater.
 * Each call creates a separate binding object.
 */
package app.identification

import app.databinding.ActivityFaceDetectionBinding
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationBindingFactory(private val screen: IdentificationScreen) :

    () -> ActivityFaceDetectionBinding {
    override fun invoke(): ActivityFaceDetectionBinding {
        return ActivityFaceDetectionBinding.inflate(screen.layoutInflater)
    }
}

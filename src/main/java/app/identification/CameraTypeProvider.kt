/*
 * Maps the configured camera type to CameraX's default front or back selector. There is no else
 * branch, so the when must cover every CameraType value.
 */
package app.identification

import androidx.camera.core.CameraSelector
import app.options.CameraType
import config.AppConfig

object CameraTypeProvider : () -> CameraSelector {

    override fun invoke(): CameraSelector {
        return when (AppConfig.cameraType) {
            CameraType.FRONT_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
            CameraType.BACK_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
}

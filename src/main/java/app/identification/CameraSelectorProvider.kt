/*
 * Picks the default front or back CameraSelector from the camera type set in AppConfig, which is
 * read again on every call.
 */
package app.identification

import androidx.camera.core.CameraSelector
import config.AppConfig
import app.options.CameraType

internal object CameraSelectorProvider : Function0<CameraSelector> {
    override fun invoke(): CameraSelector =
        when (AppConfig.cameraType) {
            CameraType.FRONT_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
            CameraType.BACK_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
        }
}

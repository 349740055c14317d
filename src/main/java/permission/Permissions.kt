package permission

import android.Manifest

object Permissions {
    /** What the camera screens request before binding the camera. */
    val CAMERA_PERMISSION = arrayOf(Manifest.permission.CAMERA)
}

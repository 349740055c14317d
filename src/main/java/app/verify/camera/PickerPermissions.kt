/*
 * Routes storage permission for the picker activity. An existing or newly granted permission leads
 * to loadGallery, and a denial may show the settings dialog.
 */
package app.verify.camera

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.PermissionChecks

object PickerPermissions {
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun handlePermissionResult(
        activity: AbstractPickerActivity<*>,
        requestCode: Int,
        grantResults: IntArray,
    ) {
        // 0 is the request code used in requestStoragePermission
        if (requestCode != 0) {
            return
        }
        // An empty results array is passed straight to PermissionChecks.allGranted.
        if (PermissionChecks.allGranted(*grantResults)) {
            activity.loadGallery()
            return
        }
        // The dialog appears only when the system reports that no rationale should be shown for
        // the storage permission.
        if (!PermissionChecks.shouldShowRationale(activity, *storagePermissions)) {
            activity.showRationaleDialog()
        }
    }

    fun requestStoragePermission(activity: AbstractPickerActivity<*>) {
        if (PermissionChecks.hasPermissions(activity, *storagePermissions)) {
            activity.loadGallery()
            return
        }
        // The result comes back through the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, storagePermissions, 0)
    }
}

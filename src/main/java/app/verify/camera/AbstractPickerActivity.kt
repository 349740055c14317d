/*
 * Gives a document capture screen a gallery option and uploads the file the user picks. Tapping
 * the gallery view goes through PickerPermissions, which calls back into loadGallery or
 * showRationaleDialog. Gallery events from the view model launch pickerObserver, and each picked
 * Uri is uploaded under the request tag. The open request id is saved with the instance state and
 * restored on recreation.
 */
package app.verify.camera

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.imageutil.ContextStrings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrevan.sns.core.android.PickerLifecycleObserver
import icons.IconProvider
import logging.Logger
import services.AppServices
import com.ravnaqbank.rbkmobile.R

abstract class AbstractPickerActivity<VM : PickerViewModel> : DocumentCaptureActivity<VM>() {

    private lateinit var pickerObserver: PickerLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra counts as false, so the gallery view stays hidden unless the caller sets
        // it.
        val isGalleryAvailable = intent.getBooleanExtra(EXTRA_GALLERY_AVAILABLE, false)
        getGalleryView()?.run {
            visibility = if (isGalleryAvailable) View.VISIBLE else View.GONE
            (this as? ImageView)?.setImageDrawable(AppServices.iconProvider().getIcon(this@AbstractPickerActivity, IconProvider.IconId.GALLERY.id))
            setOnClickListener {
                PickerPermissions.requestStoragePermission(this@AbstractPickerActivity)
            }
        }

        // The picker is launched only when getContentIfNotHandled returns content, and the current
        // time in milliseconds becomes the launch string.
        viewModel.galleryEvents.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                pickerObserver.launch(System.currentTimeMillis().toString())
            }
        })

        pickerObserver = PickerLifecycleObserver(
            activityResultRegistry,
            getRequestTag().split(',', ';', '|', ':').map { it.trim() }.toTypedArray(),
            { _, uri -> onPickedUri(uri) }
        ).also { observer ->
            // check if have one saved before
            savedInstanceState?.getString(STATE_LAST_PICKER_REQUEST_ID)?.also { requestId ->
                observer.restoreRequest(requestId)
            }
            lifecycle.addObserver(observer)
        }
    }

    private fun onPickedUri(uri: Uri?) {
        // A null Uri ends here and nothing is uploaded.
        uri ?: return
        // Upload exceptions are only logged, so the activity keeps running.
        try {
            viewModel.uploadPickedUri(applicationContext, getRequestTag(), uri)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so that a storage request result either loads the gallery or may show the
        // settings dialog.
        PickerPermissions.handlePermissionResult(this, requestCode, grantResults)
    }

    fun showRationaleDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getLocalizedString(R.string.rationale_title))
            .setPositiveButton(getLocalizedString(R.string.positive_button), null)
            .setNegativeButton(getLocalizedString(R.string.negative_button), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    onSettingsDialogClick(dialog, which)
                }
            }).show()
    }

    private fun onSettingsDialogClick(dialog: DialogInterface, which: Int) {
        ContextStrings.openAppSettings(this@AbstractPickerActivity)
    }

    fun loadGallery() {
        viewModel.loadGallery()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is stored when no picker request is open.
        pickerObserver.openRequestId()?.run {
            outState.putString(STATE_LAST_PICKER_REQUEST_ID, this)
        }
        super.onSaveInstanceState(outState)
    }

    private fun getRequestTag(): String =
        resources.getString(R.string.picker_request_tag)

    /**
     * A null view skips all gallery button setup.
     */
    protected abstract fun getGalleryView(): View?

    companion object {
        const val EXTRA_GALLERY_AVAILABLE = "EXTRA_GALLERY_AVAILABLE"
        private const val STATE_LAST_PICKER_REQUEST_ID = "last_picker_request_id"
    }
}

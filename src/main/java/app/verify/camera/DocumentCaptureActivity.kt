/*
 * Base screen for a camera capture flow: it shows a full-screen CameraView, passes each preview
 * frame to the view model and carries out the view model's commands. onCreate wires everything in
 * order: window styling, camera and bottom sheet setup, insets, click listeners, then observers
 * for visibility, flash, frame-processor start and stop, picture capture, the final result and UI
 * events. Camera permission is checked on every onStart, and a dialog covers the case where the
 * user can no longer be asked. The bottom sheet shows either a text pair that swaps on expand and
 * collapse, or a help panel, and its peek height also sets the capture footer's bottom margin.
 */
package app.verify.camera

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import activity.BaseViewModelActivity
import app.verify.handlers.Announcements
import app.verify.handlers.IconTypes
import app.verify.handlers.NativeHelper
import services.AppServices
import com.ravnaqbank.rbkmobile.R
import app.verify.util.applyInsets
import app.verify.util.applyToolbarInsets
import app.verify.util.openAppSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialFadeThrough
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.ixrevan.sns.core.widget.SNSToolbarView
import instructions.InstructionsBuilder

/**
 * Subclasses supply the layout views and the view model; this class holds no capture logic and
 * only links CameraView, the bottom sheet and the view model's LiveData.
 */
abstract class DocumentCaptureActivity<VM : CaptureViewModel> : BaseViewModelActivity<VM>() {

    /**
     * Every view is nullable and every use here is null-safe, so a subclass can leave out any of
     * them and the matching feature is skipped.
     */
    protected abstract val cameraView: CameraView?
    protected abstract val dimOverlay: View?
    protected abstract val transitionContainer: ViewGroup?
    protected abstract val primaryTextView : TextView?
    protected abstract val secondaryTextView : TextView?
    protected abstract val bottomSheetView : View?
    protected abstract val titleTextView : TextView?
    protected abstract val footerView: View?
    protected abstract val headerView: View?
    protected abstract val hintView: View?
    protected abstract val toolbar: SNSToolbarView?

    private val eventListener : FrameProcessor = FrameProcessor {
        dispatchViewEvent(it)
    }

    /**
     * Kept so onStop can dismiss a showing dialog; each dialog handler also resets it to null.
     */
    private var permissionDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LAYOUT_STABLE with LAYOUT_FULLSCREEN draws content behind the status bar, which is why
        // the toolbar, header and bottom sheet get insets below.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // The translucent-status flag is cleared first, because while it is set the window ignores
        // statusBarColor.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK

        // Setup runs before the observers are registered, so the camera's lifecycle owner and the
        // sheet callbacks are in place before any LiveData value arrives.
        setupCamera()
        setupBottomSheet()

        toolbar?.applyToolbarInsets()

        headerView?.applyInsets()
        bottomSheetView?.applyInsets(shouldStartWithMargin = true)

        toolbar?.setOnCloseButtonClickListener { onCloseClick(it) }
        footerView?.setOnClickListener { onCaptureClick(it) }
        toolbar?.setOnOptionButtonClickListener { onFlashOptionClick(it) }

        viewModel.apply {
            overlayVisible.observe(this@DocumentCaptureActivity) { observeOverlayVisibility(it) }
            previewVisible.observe(this@DocumentCaptureActivity) { observePreviewVisibility(it) }
            footerVisible.observe(this@DocumentCaptureActivity) { observeFooterVisibility(it) }
            flashMode.observe(this@DocumentCaptureActivity) { onFlashModeChanged(it) }
        }

        toolbar?.setOptionButtonDrawable(AppServices.iconTypes().createIcon(this@DocumentCaptureActivity, IconTypes.IconId.TORCH_OFF.resId()))

        viewModel.apply {
            cameraReady.observe(this@DocumentCaptureActivity) {
                // Frame processors are cleared before eventListener is added, so repeated
                // cameraReady events never register it twice and frames are never forwarded twice.
                it?.getContentIfNotHandled()?.let {
                    cameraView?.clearFrameProcessors()
                    cameraView?.addFrameProcessor(eventListener)
                }
            }

            stopCameraEvent.observe(this@DocumentCaptureActivity) {
                it?.getContentIfNotHandled()?.let {
                    // Clearing the processors stops frame delivery to the view model without
                    // closing the camera.
                    cameraView?.clearFrameProcessors()
                }
            }

            captureEvent.observe(this@DocumentCaptureActivity) {
                it?.getContentIfNotHandled()?.let {
                    cameraView?.takePicture()
                }
            }

            documentResult.observe(this@DocumentCaptureActivity) {
                it?.getContentIfNotHandled()?.let { result ->
                    val intent = Intent().apply {
                        // An empty result still finishes with RESULT_OK, but the intent then has
                        // no DOCUMENT_RESULT extra, so the caller must treat a missing extra as
                        // empty.
                        if (!result.isEmpty()) {
                            putExtra("DOCUMENT_RESULT", result)
                        }
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            uiEvents.observe(this@DocumentCaptureActivity) { onUiEvent(it) }
        }
    }

    override fun onStart() {
        super.onStart()

        val permission = Manifest.permission.CAMERA

        // Checked on every start, so coming back from the settings screen after granting access
        // needs no extra call, and a denial is asked about again.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE_PERMISSIONS)
        }
    }

    override fun onStop() {
        // The dialog is dismissed here so it is not left attached to an activity that is no longer
        // visible.
        permissionDialog?.dismiss()
        permissionDialog = null

        super.onStop()
    }

    override fun onDestroy() {
        // Detaching the lifecycle owner lets CameraView release its binding to this activity
        // before it is destroyed.
        cameraView?.setLifecycleOwner(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                // grantResults is empty when the request was interrupted, and that case is
                // ignored. Only index 0 is read because only CAMERA is requested.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // If a rationale should be shown, the user denied without choosing
                    // never-ask-again and the activity just finishes; otherwise the system will
                    // not prompt again, so the dialog offers the settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        finish()
                    } else {
                        showPermissionDeniedDialog()
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onBackPressed() {
        // BottomSheetBehavior.from throws if the view has no such behavior in its layout params,
        // so bottomSheetView must be a CoordinatorLayout child with a bottom sheet behavior.
        val behavior = bottomSheetView?.let { BottomSheetBehavior.from(it) }

        // Back first collapses an expanded sheet, and only a second press, or one while the sheet
        // is collapsed, leaves the screen.
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    protected open fun setupCamera() {
        cameraView?.apply {
            setLifecycleOwner(this@DocumentCaptureActivity)
            // The selectors are combined with and, so a size must be within 0.25 of the 1080:1920
            // ratio (about 0.5625) and at least 1080 by 1920; the largest of those survivors is
            // preferred. The same selector drives both picture and preview, so what is saved
            // matches the preview's framing.
            val size = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(1080, 1920), 0.25f), SizeSelectors.minWidth(1080), SizeSelectors.minHeight(1920), SizeSelectors.biggest())

            setPictureSize(size)
            setPreviewStreamSize(size)

            // cameraOptions can be null before the camera opens, and then Float.MAX_VALUE is
            // passed; the real maximum reaches the view model through onCameraOpened below.
            val correction = cameraOptions?.exposureCorrectionMaxValue ?: Float.MAX_VALUE
            exposureCorrection = correction

            addCameraListener(object : CameraListener() {
                override fun onCameraOpened(options: CameraOptions) {
                    super.onCameraOpened(options)
                    viewModel.onCameraOpened(options.exposureCorrectionMaxValue)
                }
            })
        }
    }

    private fun observeOverlayVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps each view's space in the layout, so toggling does not
        // shift the views around it.
        hintView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun observePreviewVisibility(visible: Boolean) {
        cameraView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun observeFooterVisibility(visible: Boolean) {
        footerView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun onFlashModeChanged(flashMode: Flash?) {
        // A null mode leaves the camera flash unchanged, yet the icon below shows TORCH_ON,
        // because only Flash.OFF selects TORCH_OFF; TORCH, ON and AUTO also show TORCH_ON.
        flashMode?.let { cameraView?.flash = it }

        val icon = AppServices.iconTypes().createIcon(
            this,
            if (flashMode == Flash.OFF) IconTypes.IconId.TORCH_OFF.resId() else IconTypes.IconId.TORCH_ON.resId()
        )

        toolbar?.setOptionButtonDrawable(icon)
    }

    private fun setupBottomSheet() {
        dimOverlay?.setOnClickListener { collapseBottomSheetOnTap(it) }
        // The overlay starts transparent and is only made visible by the sheet callback once the
        // sheet leaves the collapsed state.
        dimOverlay?.alpha = 0f

        bottomSheetView?.let {
            BottomSheetBehavior.from(it)?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dimOverlay?.visibility = View.GONE
                    } else {
                        dimOverlay?.visibility = View.VISIBLE
                    }
                }

                override fun onSlide(view: View, offsetState: Float) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so alpha goes
                    // from 0 to 0.7; halfway, 0.5 gives 0.35.
                    dimOverlay?.alpha = offsetState * .7f
                }
            })
        }
    }

    private fun collapseBottomSheetOnTap(v: View) {
        bottomSheetView?.let {
            val behavior = BottomSheetBehavior.from(it)

            if (behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun dispatchViewEvent(event: Frame) {
        viewModel.onViewEvent(event)
    }

    private fun setWindowFlag(flag: Int, on: Boolean) {
        // The attributes are edited and then assigned back, because the window only applies the
        // flags when attributes is set again.
        val winParams = window.attributes

        if (on) {
            // or sets the flag bits; and with inv clears only those bits. For example, flags 0x0C
            // with flag 0x04 cleared gives 0x08.
            winParams.flags = winParams.flags or flag
        } else {
            winParams.flags = winParams.flags and flag.inv()
        }

        window.attributes = winParams
    }

    private fun showPermissionDeniedDialog() {
        // Exit and cancel both finish the activity, and settings leaves it open so onStart can
        // check the permission again when the user returns.
        permissionDialog = MaterialAlertDialogBuilder(this)
            .setTitle(getLocalizedString(R.string.no_camera_message))
            .setPositiveButton(getLocalizedString(R.string.exit)) { dialog, _ -> onDialogExitClick(dialog) }
            .setNegativeButton(getLocalizedString(R.string.settings)) { dialog, _ -> onDialogSettingsClick(dialog) }
            .setOnCancelListener { dialog -> onDialogCancel(dialog) }
            .create()

        permissionDialog?.show()
    }

    private fun onDialogExitClick(dialog: DialogInterface) {
        dialog.dismiss()
        permissionDialog = null
        finish()
    }

    private fun onDialogSettingsClick(dialog: DialogInterface) {
        dialog.dismiss()
        permissionDialog = null
        openAppSettings()
    }

    private fun onDialogCancel(dialog: DialogInterface) {
        dialog.dismiss()
        permissionDialog = null
        finish()
    }

    private fun showTextContent(title: CharSequence?, faceText: CharSequence?, docText: CharSequence?) {
        bottomSheetView?.let {
            // Text mode and help mode share the sheet: this shows the text layout and hides the
            // help layout, and showBottomSheetContent does the reverse.
            findViewById<View>(R.id.sns_lay_text)?.visibility = View.VISIBLE
            findViewById<View>(R.id.sns_lay_help)?.visibility = View.GONE

            titleTextView?.text = title
            primaryTextView?.text = faceText
            secondaryTextView?.text = docText

            // The offset is computed before the next draw, when the new texts have been measured,
            // so the heights read in BottomSheetOffsetUpdater match the texts just set.
            primaryTextView?.let { OneShotPreDrawListener.add(it, BottomSheetOffsetUpdater(it, this)) }

            BottomSheetBehavior.from(it).apply {
                // The sheet cannot be swiped away, so the collapsed peek with the primary text
                // stays on screen.
                isHideable = false

                // A new callback is added on every call, next to the dim callback from
                // setupBottomSheet.
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Not necessary to do anything
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // With no secondary text there is nothing to swap to, so the primary text
                        // stays shown in every state.
                        if (secondaryTextView?.text.isNullOrEmpty()) {
                            return
                        }

                        when (newState) {
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                // MaterialFadeThrough cross-fades the two texts; both keep their
                                // space because INVISIBLE is used rather than GONE.
                                transitionContainer?.let { TransitionManager.beginDelayedTransition(it, MaterialFadeThrough()) }
                                primaryTextView?.visibility = View.VISIBLE
                                secondaryTextView?.visibility = View.INVISIBLE
                            }

                            BottomSheetBehavior.STATE_EXPANDED -> {
                                transitionContainer?.let { TransitionManager.beginDelayedTransition(it, MaterialFadeThrough()) }
                                primaryTextView?.visibility = View.INVISIBLE
                                secondaryTextView?.visibility = View.VISIBLE

                                // The expanded help is announced for accessibility only on expand,
                                // not on collapse.
                                AppServices.accessibility()?.announce(Announcements.Help.EXPANDED)
                            }
                        }
                    }
                })
            }
        }
    }

    private fun showBottomSheetContent(cancelKey: String, docKey: String, title: String?) {
        findViewById<View>(R.id.sns_lay_text)?.visibility = View.GONE

        val container = findViewById<ViewGroup>(R.id.sns_lay_help)?.apply {
            visibility = View.VISIBLE
        }

        val nativeHelper = AppServices.nativeHelper()

        // The native helper's view is tried first; the flag drives the InstructionsBuilder
        // fallback when there is no helper, it returns no view or the container is missing.
        var isNativeHelperSuccessful = false
        if (nativeHelper != null) {
            val nativeView = nativeHelper.createView(this, cancelKey, title, docKey, NativeHelper.Style.BOTTOMSHEET.resId())
            if (nativeView != null && container != null) {
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                container.addView(nativeView, layoutParams)
                isNativeHelperSuccessful = true
            }
        }

        if (!isNativeHelperSuccessful) {
            val builder = InstructionsBuilder(this, cancelKey, docKey, title)

            // Views already in the container are removed before the fallback views are added; each
            // fallback view gets a sns_margin_s bottom margin, and null views are skipped.
            container?.removeAllViews()
            builder.getViews().forEach { view ->
                if (container != null && view != null) {
                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.sns_margin_s)
                    container.addView(view, layoutParams)
                }
            }
        }

        container?.let {
            // Decoration runs on whichever content was added, native or fallback.
            AppServices.fieldDecorator()?.decorate(it)
        }

        bottomSheetView?.let {
            // Runs before the next draw so the peek height and footer margin are set once the help
            // content is laid out.
            OneShotPreDrawListener.add(it, BottomSheetInitializer(it, this))
        }
    }

    private fun onCloseClick(v: View) {
        viewModel.onCloseClick()
    }

    private fun onCaptureClick(v: View) {
        viewModel.onCaptureClick()
    }

    private fun onFlashOptionClick(v: View) {
        // The view model receives the camera's current flash mode; any mode it then publishes on
        // flashMode reaches onFlashModeChanged.
        cameraView?.flash?.let { viewModel.onFlashClick(it) }
    }

    private fun onUiEvent(event: CaptureViewModel.UiEvent) {
        // Only ShowBottomSheet and ShowText are handled here; every other UiEvent is ignored.
        when (event) {
            is CaptureViewModel.UiEvent.ShowBottomSheet -> showBottomSheetContent(event.cancelKey, event.docKey, event.title)
            is CaptureViewModel.UiEvent.ShowText -> showTextContent(event.title, event.faceText, event.docText)
            else -> {
            }
        }
    }

    /**
     * Makes the collapsed sheet peek exactly far enough to show the title area and primary text,
     * and lifts the footer above it.
     */
    private class BottomSheetOffsetUpdater(private val view: View, private val activity: DocumentCaptureActivity<*>) : Runnable {
        override fun run() {
            val activityHeight = activity.bottomSheetView?.height ?: 0
            // The peek is the sheet height minus the secondary text plus the primary text; for a
            // 600 px sheet, 400 px secondary and 150 px primary, that is 350 px, and the footer
            // margin becomes sns_margin_m plus 350.
            val faceHeight = activityHeight - (activity.secondaryTextView?.height ?: 0)
            val finalHeight = faceHeight + (activity.primaryTextView?.height ?: 0)

            activity.footerView?.let { footer ->
                (footer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.bottomMargin = footer.resources.getDimensionPixelSize(R.dimen.sns_margin_m) + finalHeight
                }
            }

            activity.bottomSheetView?.let { BottomSheetBehavior.from(it).peekHeight = finalHeight }
        }
    }

    /**
     * Sets a fixed peek of sns_margin_l for help mode and gives the footer a bottom margin of
     * sns_margin_l plus sns_margin_m, so the footer sits above the peeking sheet by sns_margin_m.
     */
    private class BottomSheetInitializer(private val bottomSheet: View, private val activity: DocumentCaptureActivity<*>) : Runnable {
        override fun run() {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val height = activity.resources.getDimensionPixelSize(R.dimen.sns_margin_l)
            behavior.peekHeight = height

            activity.footerView?.let { footer ->
                (footer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.bottomMargin = footer.resources.getDimensionPixelSize(R.dimen.sns_margin_l) + footer.resources.getDimensionPixelSize(R.dimen.sns_margin_m)
                }
            }
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this class's camera request apart from
         * others, which go to super.
         */
        private const val REQUEST_CODE_PERMISSIONS = 41
    }
}

package com.ixrevan.camera.selfie.with.document.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import applicant.Applicant
import app.verify.camera.AbstractPickerActivity
import com.otaliastudios.cameraview.CameraView
import com.ixrevan.camera.selfie.with.document.R
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.widget.SNSToolbarView
import selfie.SelfieStepViewModelFactory
import selfie.SelfieWithDocumentStep

/**
 * Picker activity for taking a selfie together with a document.
 */
internal class SNSSelfieWithDocumentPickerActivity : AbstractPickerActivity<SelfieWithDocumentStep>() {

    /**
     * Kept in viewModelStore, so one step instance outlives configuration changes. The factory
     * runs only on first creation and gets the launching intent's extras.
     */
    private val stepViewModel: SelfieWithDocumentStep by ViewModelLazy(
        SelfieWithDocumentStep::class,
        { viewModelStore },
        { SelfieStepViewModelFactory(this, this.getServiceLocator(), intent.extras) },
    )

    /**
     * Each getter looks up an id in layoutResId's layout and yields null when that id is absent.
     */
    override fun getGalleryView(): View? {
        return findViewById(R.id.galleryView)
    }

    override fun getBottomSheetView(): ViewGroup? {
        return findViewById(R.id.bottomSheetView)
    }

    override fun getViewModel(): SelfieWithDocumentStep {
        return stepViewModel
    }

    override fun getCameraView(): CameraView? {
        return findViewById(R.id.cameraView)
    }

    override fun getDimOverlay(): View? {
        return findViewById(R.id.dimOverlay)
    }

    override fun getFooterView(): View? {
        return findViewById(R.id.footerView)
    }

    override fun getPrimaryTextView(): TextView? {
        return findViewById(R.id.primaryTextView)
    }

    override fun getSecondaryTextView(): TextView? {
        return findViewById(R.id.secondaryTextView)
    }

    override fun getTransitionContainer(): ViewGroup? {
        return findViewById(R.id.transitionContainer)
    }

    override fun getTitleTextView(): TextView? {
        return findViewById(R.id.titleTextView)
    }

    override fun getHintView(): View? {
        return findViewById(R.id.hintView)
    }

    override fun getToolbar(): SNSToolbarView? {
        return findViewById(R.id.toolbar)
    }

    override fun getHeaderView(): View? {
        return findViewById(R.id.hintView)
    }

    override val layoutResId: Int
        get() = R.layout.activity_selfie_with_document_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, including after recreation, so the retained view model is
        // re-attached to the current activity instance.
        with(getViewModel()) {
            attachActivity(this@SNSSelfieWithDocumentPickerActivity)
        }
    }

    companion object {
        /**
         * Builds the extras for the launching intent. The view model factory receives them as
         * intent.extras. The document type is stored as the string from h().
         */
        fun buildArguments(
            session: SNSSession, applicant: Applicant, documentType: DocumentType, galleryAvailable: Boolean,
        ): Bundle {
            return Bundle().apply {
                putParcelable("sns_extra_session", session)
                putParcelable("EXTRA_APPLICANT", applicant)
                putString("EXTRA_DOCUMENT_TYPE", documentType.h())
                putBoolean("EXTRA_GALLERY_AVAILABLE", galleryAvailable)
            }
        }
    }
}

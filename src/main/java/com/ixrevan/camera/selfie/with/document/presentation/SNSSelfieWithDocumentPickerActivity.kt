/*
 * Supplies AbstractPickerActivity with its views, each looked up by id in the
 * activity_selfie_with_document_picker layout, and with a SelfieWithDocumentStep view model. The
 * view model is created lazily from the intent extras, which buildArguments in the companion
 * builds for the launching intent. The view getters call findViewById on every read, so nothing is
 * cached and each one returns null if the current layout lacks that id. onCreate lets the base
 * class run first and then attaches this activity to the view model.
 */
package com.ixrevan.camera.selfie.with.document.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.ixrevan.sns.core.data.model.Applicant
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
     * ViewModelLazy builds the instance on first read and keeps it in viewModelStore. The factory,
     * given the service locator and intent extras, runs only when the store holds no instance yet.
     */
    private val stepViewModel: SelfieWithDocumentStep by ViewModelLazy(
        SelfieWithDocumentStep::class,
        { viewModelStore },
        { SelfieStepViewModelFactory(this, this.serviceLocator, intent.extras) },
    )

    override fun getGalleryView(): View? {
        return findViewById(R.id.galleryView)
    }

    override val bottomSheetView: ViewGroup?
        get() {
        return findViewById(R.id.bottomSheetView)
    }

    /**
     * Reading this property is what triggers the lazy creation of stepViewModel.
     */
    override val viewModel: SelfieWithDocumentStep
        get() {
        return stepViewModel
    }

    override val cameraView: CameraView?
        get() {
        return findViewById(R.id.cameraView)
    }

    override val dimOverlay: View?
        get() {
        return findViewById(R.id.dimOverlay)
    }

    override val footerView: View?
        get() {
        return findViewById(R.id.footerView)
    }

    override val primaryTextView: TextView?
        get() {
        return findViewById(R.id.primaryTextView)
    }

    override val secondaryTextView: TextView?
        get() {
        return findViewById(R.id.secondaryTextView)
    }

    override val transitionContainer: ViewGroup?
        get() {
        return findViewById(R.id.transitionContainer)
    }

    override val titleTextView: TextView?
        get() {
        return findViewById(R.id.titleTextView)
    }

    override val hintView: View?
        get() {
        return findViewById(R.id.hintView)
    }

    override val toolbar: SNSToolbarView?
        get() {
        return findViewById(R.id.toolbar)
    }

    override val headerView: View?
        get() {
        return findViewById(R.id.headerView)
    }

    override val layoutResId: Int
        get() = R.layout.activity_selfie_with_document_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(viewModel) {
            // The labelled this is needed because a bare this inside with(viewModel) would refer
            // to the view model, not the activity.
            attachActivity(this@SNSSelfieWithDocumentPickerActivity)
        }
    }

    companion object {
        /**
         * Builds the extras for the launching intent. The view model factory receives them as
         * intent.extras. The document type is stored as its value string.
         */
        fun buildArguments(
            session: SNSSession, applicant: Applicant, documentType: DocumentType, galleryAvailable: Boolean,
        ): Bundle {
            return Bundle().apply {
                // These key strings must match the ones the factory reads back from intent.extras.
                putParcelable("sns_extra_session", session)
                putParcelable("EXTRA_APPLICANT", applicant)
                putString("EXTRA_DOCUMENT_TYPE", documentType.value)
                putBoolean("EXTRA_GALLERY_AVAILABLE", galleryAvailable)
            }
        }
    }
}

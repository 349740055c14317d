/*
 * Shows a document preview screen. newInstance puts the document into the fragment arguments, and
 * those arguments become the starting saved state of the ViewModel, which is created lazily.
 */
package app.preview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.BaseViewModelFragment
import com.ixrevan.sns.core.data.model.Document

internal class CommonDocumentPreviewFragment : BaseViewModelFragment<CommonDocumentPreviewViewModel>() {

    companion object {
        fun newInstance(document: Document): Fragment = CommonDocumentPreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGS_DOCUMENT", document)
            }
        }
    }

    /**
     * viewModels creates the ViewModel on first access and keeps it across configuration changes,
     * and the factory turns the arguments into default values of its SavedStateHandle.
     */
    override val viewModel by viewModels<CommonDocumentPreviewViewModel>(
        factoryProducer = {
            CommonDocumentPreviewViewModelFactory(this, serviceLocator, arguments)
        }
    )
}

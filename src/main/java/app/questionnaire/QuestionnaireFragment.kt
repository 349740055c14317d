package app.questionnaire

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.imageutil.LoadingListener
import app.questionnaire.widgets.MultiFileField
import app.questionnaire.widgets.SingleFileField
import base.BaseFragment
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ravnaqbank.rbkmobile.R

/**
 * The questionnaire step: the questionnaire's sections and items as a form; Submit sends the
 * answers once every shown item is valid, then the step closes.
 */
class QuestionnaireFragment : BaseFragment<QuestionnaireViewModel>() {

    override val viewModel: QuestionnaireViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = QuestionnaireViewModel(serviceLocator()) as T
        }
    }

    private var form: QuestionnaireForm? = null
    private var pickingItem: String? = null

    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val item = pickingItem
        if (uri != null && item != null) viewModel.upload(requireContext(), item, listOf(uri))
    }

    private val pickFiles = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val item = pickingItem
        if (uris.isNotEmpty() && item != null) viewModel.upload(requireContext(), item, uris)
    }

    override fun getLayoutId() = R.layout.sns_fragment_questionnaire

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val submit = view.findViewById<SNSPrimaryButton>(R.id.questionnaireSubmit)
        submit.text = localizedString(R.string.sns_questionnaire_action_submit)
        submit.setOnClickListener { onSubmit() }

        viewModel.loading.observe(viewLifecycleOwner) { (activity as? LoadingListener)?.setLoading(it) }
        viewModel.questionnaire.observe(viewLifecycleOwner) { info ->
            view.findViewById<TextView>(R.id.questionnaireTitle).text = info.questionnaireResponse.title
            view.findViewById<TextView>(R.id.questionnaireDescription).text = info.questionnaireResponse.desc
            val container = view.findViewById<ViewGroup>(R.id.questionnaireItems)
            container.removeAllViews()
            form = QuestionnaireForm(
                container, info.questionnaireResponse, viewModel.answers(info), null, null,
                onPickFiles = { itemId, multiple ->
                    pickingItem = itemId
                    if (multiple) pickFiles.launch("*/*") else pickFile.launch("*/*")
                },
                onDeleteFile = { itemId, filename ->
                    when (val widget = form?.widget(itemId)) {
                        is SingleFileField -> widget.setSelectedDoc(null)
                        is MultiFileField -> widget.removeFiles(listOf(filename))
                    }
                },
            )
        }
        viewModel.uploaded.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (itemId, docs) ->
                when (val widget = form?.widget(itemId)) {
                    is SingleFileField -> widget.setSelectedDoc(docs.firstOrNull())
                    is MultiFileField -> widget.addFiles(docs)
                }
            }
        }
        viewModel.submitted.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { onBackPressed() }
        }
        if (savedInstanceState == null || viewModel.questionnaire.value == null) viewModel.load()
    }

    private fun onSubmit() {
        val form = form ?: return
        form.refresh()
        if (form.validate()) {
            viewModel.submit(form.answers)
        }
    }

    companion object {
        fun newInstance(): Fragment = QuestionnaireFragment()
    }
}

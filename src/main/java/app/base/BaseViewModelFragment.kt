package app.base

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.imageutil.localizedText
import com.ixrevan.camera.selfie.with.document.presentation.SNSSelfieWithDocumentPickerActivity
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import com.ravnaqbank.rbkmobile.R
import java.io.File
import services.AppServices
import services.ServiceLocator

/**
 * A document's preview screen: the document's image, a button that picks or captures a new one
 * (uploaded at once through the view model) and one that deletes the uploaded images.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM

    val serviceLocator: ServiceLocator get() = AppServices.serviceLocator

    /** The picker's answer: a captured file under DOCUMENT_RESULT, or a picked content URI. */
    private val picker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        val file = data.getStringExtra("DOCUMENT_RESULT")?.let(::File) ?: data.data?.let { uri ->
            File(requireContext().cacheDir, "picked_" + System.currentTimeMillis() + ".jpg").also { out ->
                requireContext().contentResolver.openInputStream(uri)?.use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        file?.let(viewModel::onImagePicked)
    }

    /** How a new image is got: the capture screen (with the gallery in it) once the applicant is known, else the gallery. */
    open fun pickerIntent(): Intent {
        val applicant = viewModel.loadedApplicant
        val type = viewModel.document?.type
        if (applicant == null || type == null) return Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        return Intent(requireContext(), SNSSelfieWithDocumentPickerActivity::class.java)
            .putExtras(SNSSelfieWithDocumentPickerActivity.buildArguments(serviceLocator.session, applicant, type, true))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.sns_preview_image)
        val status = view.findViewById<TextView>(R.id.sns_preview_status)
        val delete = view.findViewById<Button>(R.id.sns_preview_delete)
        view.findViewById<TextView>(R.id.title).text = viewModel.document?.type?.value
        view.findViewById<Button>(R.id.sns_preview_pick).apply {
            text = context.localizedText(R.string.sns_preview_pick)
            setOnClickListener { picker.launch(pickerIntent()) }
        }
        delete.text = view.context.localizedText(R.string.sns_preview_delete)
        delete.setOnClickListener { viewModel.deleteImages() }

        viewModel.picked.observe(viewLifecycleOwner) { file ->
            image.setImageBitmap(file?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        }
        viewModel.imageIds.observe(viewLifecycleOwner) { ids ->
            status.text = if (ids.isEmpty()) view.context.localizedText(R.string.sns_preview_empty) else view.context.localizedText(R.string.sns_preview_uploaded).toString().replace("{count}", ids.size.toString())
            delete.isEnabled = ids.isNotEmpty()
        }
        val host = activity as? SNSAppActivity ?: return
        viewModel.showProgress().observe(viewLifecycleOwner, host::showLoading)
        viewModel.errorEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(host::showError) }
    }
}

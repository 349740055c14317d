package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.imageutil.getStringOrNull
import app.viewmodel.BaseViewModel
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import services.AppServices
import services.ServiceLocator

/**
 * A screen of the SDK: inflates its layout and hands its view model's events (errors, links,
 * support, a document's step) to the host activity.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM

    abstract fun getLayoutId(): Int

    fun serviceLocator(): ServiceLocator = AppServices.serviceLocator

    /** The server's text for the resource's name, else the resource itself. */
    fun localizedString(id: Int): String {
        val name = resources.getResourceEntryName(id)
        return serviceLocator().strings.getString(name)?.toString() ?: requireContext().getStringOrNull(name) ?: getString(id)
    }

    /** Back, as the host hands it on: the previous screen, or the end of the SDK. */
    open fun onBackPressed() {
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A step whose work is done closes.
        viewModel.successEvent.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { onBackPressed() } }
        val host = activity as? SNSAppActivity ?: return
        viewModel.errorEvent.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(host::showError) }
        (viewModel as? app.base.BaseViewModel)?.apply {
            openUrlEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(host::openUrl) }
            openSupportEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { host.openSupport() } }
            showDocumentEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(host::showDocument) }
        }
    }
}

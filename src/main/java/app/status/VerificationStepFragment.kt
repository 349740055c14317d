/*
 * Shows an applicant's status by observing the view model's status and loading data. For each
 * status it redraws the texts, button, document list and result area, and sends clicks back to the
 * view model. Closing, retrying and the loading indicator go through the hosting activity when it
 * is a StatusHost, held weakly. Term links open a bottom sheet in a child container, and the view
 * model's status work runs only between onStart and onStop.
 */
package app.status

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.documents.list.DocumentItemAdapter
import app.imageutil.StatusHost
import app.imageutil.dp
import app.imageutil.formatText
import app.imageutil.setGone
import app.imageutil.setLinkClickListener
import app.imageutil.setVisible
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import decor.SpacingDecoration
import logging.Logger
import icons.IconTypes
import java.lang.ref.WeakReference
import resources.Layouts
import resources.ViewIds
import services.AppServices
import terms.TermsBottomSheet
import base.BaseFragment

class VerificationStepFragment : BaseFragment<ApplicantStatusViewModel>() {

    /**
     * Created lazily through StepViewModelFactory on first access and kept per fragment across
     * configuration changes.
     */
    override val viewModel: ApplicantStatusViewModel by viewModels {
        StepViewModelFactory(
            this,
            serviceLocator(),
            arguments
        )
    }

    /**
     * Each getter looks the view up on every access and yields null before onViewCreated or after
     * the view is destroyed, so every caller uses safe calls.
     */
    private val titleView: TextView?
        get() = view?.findViewById(ViewIds.title)
    private val subtitleView: TextView?
        get() = view?.findViewById(ViewIds.subtitle)
    private val headerText: TextView?
        get() = view?.findViewById(ViewIds.header)
    private val actionButton: Button?
        get() = view?.findViewById(ViewIds.actionButton)
    private val itemsList: RecyclerView?
        get() = view?.findViewById(ViewIds.itemsList)

    private val statusImage: ImageView?
        get() = view?.findViewById(ViewIds.statusImage)
    private val statusText: TextView?
        get() = view?.findViewById(ViewIds.statusText)
    private val footerText: TextView?
        get() = view?.findViewById(ViewIds.footerText)
    private val scrollContainer: ScrollView?
        get() = view?.findViewById(ViewIds.footerScroll)

    override fun getLayoutId(): Int = Layouts.statusFragment

    /**
     * Animates only these views' bounds and visibility changes; the document list is not a target.
     */
    private val dismissTransition = TransitionSet()
        .addTransition(AutoTransition().apply {
            addTarget(ViewIds.header)
            addTarget(ViewIds.title)
            addTarget(ViewIds.subtitle)
            addTarget(ViewIds.actionButton)
            addTarget(ViewIds.statusText)
            addTarget(ViewIds.footerText)
            addTarget(ViewIds.statusImage)
        })

    private fun updateViewState(status: ApplicantStatusState) {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, dismissTransition) }

        Logger.debug("${VerificationStepFragment::class.java.simpleName}.updateViewState:")

        subtitleView?.apply {
            setVisible(!status.subtitle().isNullOrEmpty())
            text = status.subtitle()?.formatText(context)
        }
        titleView?.apply {
            setVisible(!status.title().isNullOrEmpty())
            text = status.title()?.formatText(context)
        }
        headerText?.apply {
            setVisible(!status.header().isNullOrEmpty())
            text = status.header()?.formatText(context)
            // Link taps in the header are passed to the view model rather than opened here.
            setLinkClickListener { link -> viewModel.onTermsLinksClicked(link) }
        }
        actionButton?.apply {
            setGone(status.actionText().isNullOrEmpty())
            text = status.actionText()
            setOnClickListener(::onSubmitClick)
        }
        itemsList?.apply {
            setGone(status.items().isEmpty())
            if (status.items().isNotEmpty()) {
                // The layout manager, spacing and adapter are installed only on the first
                // non-empty status; re-adding the decoration on each status would stack the 12 dp
                // gaps.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(requireContext())
                    addItemDecoration(SpacingDecoration(12.dp))
                    adapter = DocumentItemAdapter { document ->
                        viewModel.showDocument(document)
                    }
                }
                (checkNotNull(adapter) as DocumentItemAdapter).submitList(status.items())
            }
        }

        // Only WithResult states fill the status image, status text and footer; every other state
        // hides all four of those views in the else branch.
        if (status is ApplicantStatusState.WithResult) {
            statusImage?.apply {
                val itemState = status.itemState()
                setGone(itemState == null)
                setImageDrawable(itemState?.let {
                    // applyState styles the image view for the state; only APPROVED and REJECTED
                    // get an icon, and any other state leaves the shown image without a drawable.
                    SNSViewStateStyler.applyState(this, itemState)

                    when (itemState) {
                        SNSViewState.APPROVED -> {
                            AppServices.iconProvider()
                                .getIcon(requireContext(), IconTypes.Type.SUCCESS.code())
                        }

                        SNSViewState.REJECTED -> {
                            AppServices.iconProvider()
                                .getIcon(requireContext(), IconTypes.Type.FAILURE.code())
                        }

                        else -> null
                    }
                })
            }
            statusText?.apply {
                setVisible(!status.statusText().isNullOrEmpty())
                text = status.statusText()?.formatText(requireContext())
            }

            // The scroll container and footer text use the same footer test, so they appear or
            // vanish together.
            scrollContainer?.apply {
                setVisible(!status.footer().isNullOrEmpty())
            }
            footerText?.apply {
                setVisible(!status.footer().isNullOrEmpty())
            }
            footerText?.apply {
                text = status.footer()?.formatText(requireContext())
            }

            footerText?.apply {
                // Lets links inside the formatted footer text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            statusImage?.apply { visibility = View.GONE }
            statusText?.apply { visibility = View.GONE }
            footerText?.apply { visibility = View.GONE }
            scrollContainer?.apply { visibility = View.GONE }
        }
    }

    /**
     * Back is handed to the host's onClose; if the activity is not a StatusHost, nothing happens.
     */
    override fun onBackPressed() {
        (activity as? StatusHost)?.onClose()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so that status work runs only while the fragment is started.
        viewModel.enableStatusObserver()
    }

    override fun onStop() {
        // Cancelling before super.onStop undoes enableStatusObserver while the fragment is still
        // started.
        viewModel.cancelStatusJobs()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Held weakly so that view model callbacks do not keep the activity alive; if the activity
        // is not a StatusHost, the reference is empty and each callback does nothing.
        val statusHost = WeakReference(activity as? StatusHost)

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            statusHost.get()?.showLoading(loading)
        }
        // A null status fails checkNotNull with an IllegalStateException.
        viewModel.getStatus().observe(viewLifecycleOwner) { status ->
            updateViewState(checkNotNull(status))
        }
        viewModel.setOnSkip {
            statusHost.get()?.onClose()
        }
        viewModel.setOnLinkOpened { link ->
            if (childFragmentManager.findFragmentByTag("TermsAndConditionsBottomSheet") == null) {
                val sheet = TermsBottomSheet.newInstance(link)
                childFragmentManager.beginTransaction().apply {
                    replace(ViewIds.fragmentContainer, sheet, "TermsAndConditionsBottomSheet")
                    // Added to the child back stack so that a back navigation can remove the
                    // sheet.
                    addToBackStack(null)
                }.commit()
            }
        }
        viewModel.setOnContinue {
            statusHost.get()?.onRetry()
        }
    }

    /**
     * Takes the clicked view only to match View.OnClickListener for the method reference.
     */
    private fun onSubmitClick(ignore: View) {
        viewModel.onContinueClicked()
    }

    companion object {
        fun newInstance(): Fragment =
            VerificationStepFragment()
    }
}

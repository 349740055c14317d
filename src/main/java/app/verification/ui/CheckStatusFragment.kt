/*
 * Shows the final outcome of a verification attempt. It reads a RequestCodeResponse from its
 * arguments and turns the status into a styled icon and a title specific to phone or email. A
 * verified result closes the host activity one second later, while a rejection reveals a button
 * that closes it. Instances should be built through newInstance so the "status" argument key
 * matches what onViewCreated reads.
 */
package app.verification.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.form.RequestCodeResponse
import app.form.VerificationStatus
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.presentation.screen.SNSAppActivity
import resources.StringResources
import resources.DrawableResources
import resources.IdResources
import resources.LayoutResources
import java.util.concurrent.TimeUnit
import base.BaseViewModelFragment

internal class CheckStatusFragment: BaseViewModelFragment<StatusViewModel>() {

    /**
     * A local factory builds the view model so it receives the common repository taken from
     * serviceLocator.
     */
    private val viewModelDelegate by viewModels<StatusViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(modelClass: Class<T>): T {
                return StatusViewModel(serviceLocator.commonRepository) as T
            }
        }
    }

    /**
     * Views are looked up on every access, not cached, so they return null once the view is gone
     * and every use goes through a safe call.
     */
    private val iconView
        get() = view?.findViewById<ImageView>(IdResources.statusIcon)

    private val titleView
        get() = view?.findViewById<TextView>(IdResources.statusTitle)

    private val actionButton
        get() = view?.findViewById<SNSPrimaryButton>(IdResources.primaryButton)

    override fun getViewModel() = viewModelDelegate

    @LayoutRes override fun getLayoutRes() = LayoutResources.checkStatusFragment

    /**
     * Closing only works when the host is an SNSAppActivity; any other activity is left as it is.
     */
    private fun closeHostActivity() {
        (activity as? SNSAppActivity)?.onClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a "status" parcelable the layout stays as inflated, with no texts, icon or click
        // listener set.
        val result: RequestCodeResponse = requireArguments().getParcelable("status") ?: return

        // The button starts hidden, and only the REJECTED branch makes it visible again.
        actionButton?.visibility = View.GONE

        actionButton?.text = localizedText(StringResources.statusAction)
        actionButton?.setOnClickListener { closeHostActivity() }

        when (VerificationStatus.fromValue(result.status)){
            VerificationStatus.VERIFIED -> {

                iconView?.let { SNSViewStateStyler.applyState(it, SNSViewState.APPROVED) }
                titleView?.let {
                    // An identifier type other than the phone or email value leaves the title
                    // blank.
                    it.text = when (result.identifierType) {
                        ValidationIdentifier.PHONE.type -> localizedText(StringResources.phoneVerified)
                        ValidationIdentifier.EMAIL.type -> localizedText(StringResources.emailVerified)
                        else -> ""
                    }
                }
                iconView?.setImageResource(DrawableResources.verifiedIcon)

                // Posting on the view delays the close by 1000 ms so the approved state stays on
                // screen briefly.
                view.postDelayed({ closeHostActivity() }, TimeUnit.SECONDS.toMillis(1))
            }
            VerificationStatus.REJECTED -> {
                iconView?.let { SNSViewStateStyler.applyState(it, SNSViewState.REJECTED) }
                titleView?.let {
                    it.text = when (result.identifierType){
                        ValidationIdentifier.PHONE.type -> localizedText(StringResources.phoneRejected)
                        ValidationIdentifier.EMAIL.type -> localizedText(StringResources.emailRejected)
                        else -> ""
                    }
                }
                iconView?.setImageResource(DrawableResources.rejectedIcon)

                // Here the user closes the screen through the button instead of by a timed close.
                actionButton?.visibility = View.VISIBLE
            }
            else -> /* no-op */ Unit
        }
    }

    companion object CheckStatusCompanion {

        /**
         * Stores the response under the "status" key, the one onViewCreated reads.
         */
        fun newInstance(requestCodeResponse: RequestCodeResponse): Fragment {
            return CheckStatusFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("status", requestCodeResponse)
                }
            }
        }
    }
}

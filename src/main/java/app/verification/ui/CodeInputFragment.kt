/*
 * Lets the user enter a verification code sent to a phone or email and submits it once the pin
 * field is full. In onCreate, the "RESULT" argument is copied into viewModel.verificationRequest.
 * onViewCreated then reads it to size the pin field, fill the texts and start the resend
 * countdown, and a resend replaces it through requestResultLiveData. Check results arrive on
 * verificationLiveData, where RETRY clears the field with an error and VERIFIED or REJECTED swap
 * in CheckStatusFragment. Errors from checkErrorLiveData appear on the input layout.
 */
package app.verification.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.form.RequestCodeResponse
import app.form.VerificationStatus
import app.imageutil.ContextStrings
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.widget.pincode.SNSSquarePinField
import com.ixrevan.sns.core.widget.pincode.SNSPinField
import resources.StringResources
import resources.IdResources
import resources.LayoutResources
import java.util.concurrent.TimeUnit
import errors.SdkException
import base.BaseViewModelFragment

internal class CodeInputFragment : BaseViewModelFragment<CheckVerificationCodeViewModel>() {

    /**
     * The view model is scoped to this fragment, and CheckViewModelFactory builds it with the
     * fragment's arguments as default state.
     */
    private val viewModelDelegate by viewModels<CheckVerificationCodeViewModel>(
        { this },
        factoryProducer = { CheckViewModelFactory(this, serviceLocator, arguments) }
    )

    /**
     * Lazy, so the identifier type is read only after onCreate has set verificationRequest; after
     * that it is never re-read.
     */
    private val status by lazy {
        ValidationIdentifier.parse(viewModel.verificationRequest.identifierType)
    }

    private val pinField
        get() = view?.findViewById<SNSSquarePinField>(IdResources.pinField)

    private val titleView
        get() = view?.findViewById<TextView>(IdResources.codeTitle)

    private val resendView
        get() = view?.findViewById<TextView>(IdResources.resendButton)

    private val subTitleView
        get() = view?.findViewById<TextView>(IdResources.codeSubtitle)

    private val infoView
        get() = view?.findViewById<TextView>(IdResources.codeInfo)

    private val inputLayout
        get() = view?.findViewById<TextInputLayout>(IdResources.codeInputLayout)

    /**
     * Built once per fragment instance, so its length comes from the request present on first use,
     * falling back to 60 seconds when timeToResendInSec is null. Each start restarts it from that
     * full length.
     */
    private val timer: CountDownTimer by lazy {
        object: CountDownTimer(
            TimeUnit.SECONDS.toMillis(viewModel.verificationRequest.timeToResendInSec ?: 60),
            ONE_SECOND_MILLIS
        ) {
            override fun onFinish() {
                // Callbacks can still arrive after the fragment is removed, so the UI is touched
                // only while it is added.
                if (isAdded) {
                    resendView?.isEnabled = true
                    resendView?.text = localizedText(StringResources.resendCode).toString()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Example: with 75,000 ms left, 75 % 60 gives 15, padded to "15", and minutes give
                // 1, so "{time}" becomes "1:15"; minutes are not padded.
                val seconds = formatTime(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)

                if (isAdded) {
                    resendView?.isEnabled = false
                    resendView?.text = localizedText(StringResources.resendCountdown).toString()
                        .replace("{time}", "$minutes:$seconds")
                }
            }
        }
    }

    /**
     * The observer compares this by identity, so the same response object delivered again, as
     * LiveData does when the view is recreated, is not handled twice.
     */
    private var handledResponse: RequestCodeResponse? = null

    @LayoutRes override fun getLayoutRes() = LayoutResources.codeInputFragment

    override fun getViewModel() = viewModelDelegate

    /**
     * RETRY and UNKNOWN stay on this screen, clearing the pin and showing an error; VERIFIED and
     * REJECTED move on to the status screen.
     */
    private fun handleResult(response: RequestCodeResponse) {
        val transaction = parentFragmentManager.beginTransaction()
        //  SNSCheckStatusFragment
        when (VerificationStatus.fromValue(response.status)) {
            VerificationStatus.CREATED -> {
                //  NO-OP
            }
            VerificationStatus.RETRY -> {
                pinField?.setText("")
                inputLayout?.error = localizedText(StringResources.retryError)
            }
            VerificationStatus.VERIFIED, VerificationStatus.REJECTED -> {
                // The back stack entry lets back navigation return to this screen, and the tag
                // names the status fragment.
                transaction.replace(IdResources.container, CheckStatusFragment.newInstance(response), "SNSCheckStatusFragment")
                transaction.addToBackStack(null); transaction.commit()
            }
            VerificationStatus.UNKNOWN -> {
                pinField?.setText("")
                inputLayout?.error = when(status) {
                    ValidationIdentifier.EMAIL -> localizedText(StringResources.emailRejected)
                    ValidationIdentifier.PHONE -> localizedText(StringResources.phoneRejected)
                    // An identifier type that is neither email nor phone sets an empty error text.
                    ValidationIdentifier.UNKNOWN -> ""
                }
            }
            else -> {
                transaction.addToBackStack(null); transaction.commit()
            }
        }
    }

    private fun startTimer() {
        timer.start()
    }

    /**
     * Maps SDK error types to text, and any other exception shows a fixed English message.
     */
    private fun showError(e: Exception) {
        inputLayout?.error = when (e) {
            is SdkException.MessageError -> e.errorMessage
            is SdkException.ThrowableError -> e.localizedMessage
            is SdkException.NoInternetError -> localizedText(StringResources.noInternetError)
            else -> "Unknown exception"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast has no fallback, so a missing "RESULT" argument or one of another type throws
        // here; newInstance supplies the right one.
        val result = requireArguments().get("RESULT")

        viewModel.verificationRequest = result as RequestCodeResponse
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing code length skips the whole rest of setup: no texts, listeners, timer or
        // observers.
        pinField?.setNumberOfFields(viewModel.verificationRequest.verificationCodeLength ?: return)
        titleView?.text = localizedText(StringResources.codeInputTitle)

        when (status) {
            ValidationIdentifier.EMAIL -> { infoView?.text = localizedText(StringResources.emailInfo) }
            ValidationIdentifier.PHONE -> { infoView?.text = localizedText(StringResources.phoneInfo) }
            else -> { /* no-op */ }
        }

        when (status) {
            ValidationIdentifier.EMAIL -> {
                // The placeholder replaced is the identifier type's own value wrapped in braces; a
                // null identifier puts an empty string in its place.
                subTitleView?.text = localizedText(StringResources.emailSubtitle).toString().replace("{${status.type}}", viewModel.verificationRequest.identifier ?: "")

            }
            ValidationIdentifier.PHONE -> {
                subTitleView?.text = localizedText(StringResources.phoneSubtitle).toString().replace("{${status.type}}", viewModel.verificationRequest.identifier ?: "")

            }
            else -> {
            /* no-op */
            }
        }

        resendView?.text = localizedText(StringResources.resendCode)

        pinField?.setOnTextCompleteListener(object: SNSPinField.OnTextCompleteListener {

            override fun onTextComplete(textEntered: String): Boolean {
                val id = viewModel.verificationRequest.id
                // A null request id is sent as an empty string.
                viewModel.checkCode(id ?: "", textEntered)

                return false
            }
        })

        pinField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error left by a previous check or resend.
                inputLayout?.error = null
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        resendView?.setOnClickListener {
            // The countdown restarts before the request is sent, which keeps the resend view
            // disabled until it finishes.
            startTimer(); inputLayout?.error = null;
            viewModel.sendVerification(
                viewModel.verificationRequest.identifierType ?: "",
                viewModel.verificationRequest.identifier ?: ""
            )
        }

        startTimer()


        pinField?.let { ContextStrings.showKeyboard(it) }

        // Later checks use the id from the newest request, but the timer length and status keep
        // the values they first read.
        viewModel.requestResultLiveData.observe(viewLifecycleOwner) { result ->
            viewModel.verificationRequest = result
        }

        viewModel.verificationLiveData.observe(viewLifecycleOwner) { response ->
            if (response === handledResponse) return@observe
            handledResponse = response
            // Only these three statuses are passed on; any other is recorded in handledResponse
            // and otherwise ignored.
            when (VerificationStatus.fromValue(response.status)) {
                VerificationStatus.RETRY, VerificationStatus.VERIFIED, VerificationStatus.REJECTED -> handleResult(response)
                else -> { /* no-op */ }
            }
        }

        viewModel.checkErrorLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showError(it)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling stops ticks from updating views of a destroyed layout; it creates the lazy
        // timer if it was never used.
        timer.cancel()
        super.onDestroyView()
    }

    /**
     * Pads to two digits, so 5 becomes "05".
     */
    private fun formatTime(value: Long) = String.format("%02d", value)

    companion object CodeInputCompanion {

        private val ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)

        // Stores the response under "RESULT", the key onCreate reads.
        fun newInstance(response: RequestCodeResponse): Fragment {
            return CodeInputFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("RESULT", response)
                }
            }
        }
    }
}

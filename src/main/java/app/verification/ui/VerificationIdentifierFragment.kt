/*
 * Shows one screen that collects either an email address or a phone number, picked by the
 * ValidationIdentifier that newInstance stores in the arguments, and asks the view model to send a
 * verification code to it. onViewCreated fills in the texts, shows only the matching input, wires
 * the submit button and subscribes to three view model streams. A send result leads to
 * navigateToCheckCode, loaded configuration leads to showCountryPicker, and a send error leads to
 * showError. Submit is disabled while a request is in flight and re-enabled by showError, and
 * typing clears any error that is shown.
 */
package app.verification.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.form.RequestCodeResponse
import base.BaseFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import countries.CountriesData
import errors.SdkException
import phone.input.PhoneFieldController
import resources.Layouts
import resources.StringResources
import resources.ViewIds
import validation.EmailValidator

internal class VerificationIdentifierFragment : BaseFragment<EmailVerificationViewModel>() {

    companion object Factory {
        /**
         * onViewCreated reads the stored enum back under the same key, so both strings must stay
         * equal.
         */
        fun newInstance(type: ValidationIdentifier): Fragment {
            val fragment = VerificationIdentifierFragment()

            fragment.arguments = Bundle().apply {
                putSerializable("ValidationIdentifier", type)
            }

            return fragment
        }
    }

    override val viewModel: EmailVerificationViewModel by viewModels {
        VerificationViewModelFactory(
            this,
            this.serviceLocator(),
            this.arguments
        )
    }

    override fun getLayoutId() = Layouts.verificationIdentifier

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.findTitleView()?.setText(this.localizedString(StringResources.verificationTitle))

        // The cast needs an argument stored under this key, which newInstance provides, so this
        // fragment must be built through newInstance.
        val validationIdentifier = this.arguments?.get("ValidationIdentifier")
        val identifierType =
            validationIdentifier as ValidationIdentifier
        when (identifierType) {
            ValidationIdentifier.EMAIL -> this.findDescriptionView()?.setText(this.localizedString(StringResources.emailDescription))
            ValidationIdentifier.PHONE -> this.findDescriptionView()?.setText(this.localizedString(StringResources.phoneDescription))
            // For UNKNOWN the description keeps whatever text the layout gives it.
            ValidationIdentifier.UNKNOWN -> {
            }
        }

        when (identifierType) {
            ValidationIdentifier.EMAIL -> this.findSubtitleView()?.setText(this.localizedString(StringResources.emailSubtitle))
            ValidationIdentifier.PHONE -> this.findSubtitleView()?.setText(this.localizedString(StringResources.phoneSubtitle))
            ValidationIdentifier.UNKNOWN -> {
            }
        }

        // The values 0 and 8 are View.VISIBLE and View.GONE, so only the input matching the type
        // is shown, and UNKNOWN hides both.
        this.findPhoneLayout()
            ?.setVisibility((if (identifierType == ValidationIdentifier.PHONE) 0 else 8))
        this.findEmailLayout()
            ?.setVisibility((if (identifierType == ValidationIdentifier.EMAIL) 0 else 8))
        this.findEmailEditText()?.setHint(this.localizedString(StringResources.emailHint))
        this.findSubmitButton()?.setText(this.localizedString(StringResources.submitButtonText))
        // The lambda captures the type read here, so every click submits with the type the view
        // was created for.
        this.findSubmitButton()?.setOnClickListener { onSubmitClicked(identifierType, it) }
        // These observers are bound to the view lifecycle, so they stop receiving updates once
        // this view is destroyed.
        this.viewModel.sendResultLiveData.observe(this.viewLifecycleOwner) { navigateToCheckCode(it) }
        this.viewModel.loadedDataLiveData.observe(this.viewLifecycleOwner) { showCountryPicker(it) }
        this.viewModel.getConfig()
        this.viewModel.sendErrorLiveData.observe(this.viewLifecycleOwner) { showError(it) }

        this.findPhoneLayout()?.getEditText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An error set by showError is cleared as soon as the phone text changes, so it does
            // not stay after the user edits the number.
            override fun afterTextChanged(s: Editable?) {
                val phoneLayout = this@VerificationIdentifierFragment.findPhoneLayout()
                phoneLayout?.setError(null as CharSequence?)
                val phoneLayout2 = this@VerificationIdentifierFragment.findPhoneLayout()
                phoneLayout2?.setErrorEnabled(false)
            }
        })

        this.findEmailLayout()?.getEditText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val emailLayout = this@VerificationIdentifierFragment.findEmailLayout()
                emailLayout?.setError(null as CharSequence?)
                val emailLayout2 = this@VerificationIdentifierFragment.findEmailLayout()
                emailLayout2?.setErrorEnabled(false)

                // Submit is enabled only while the current text passes EmailValidator, and it is
                // checked again on every edit.
                val isValid = EmailValidator.isValid(s.toString())

                this@VerificationIdentifierFragment.findSubmitButton()?.setEnabled(isValid)
            }
        })
    }

    private fun onSubmitClicked(
        identifierType: ValidationIdentifier,
        it: View
    ) {
        when (identifierType) {
            // The email is checked again on click, and validateEmail also shows or clears the
            // inline error; nothing is sent when the check fails.
            ValidationIdentifier.EMAIL -> {
                if (this.validateEmail(
                        this.findEmailEditText()?.getEditableText()?.toString() ?: ""
                    )
                ) {
                    // Disabling submit before the request stops repeated taps from sending twice;
                    // showError enables it again if the send fails.
                    this.findSubmitButton()?.setEnabled(false)

                    val type = identifierType.type
                    val e = this.findEmailEditText()?.getText().toString()

                    this.viewModel.sendVerification(type, e)
                }
            }
            ValidationIdentifier.PHONE -> {
                // Unlike the email branch, the phone number gets no local check before it is sent.
                this.findSubmitButton()?.setEnabled(false)

                val type = identifierType.type
                val p = this.findPhoneEditText()?.getText().toString()
                this.viewModel.sendVerification(type, p)
            }
            // UNKNOWN sends nothing, and no input is shown for it.
            ValidationIdentifier.UNKNOWN -> {
            }
        }
    }

    private fun navigateToCheckCode(identifier: RequestCodeResponse) {
        // The code entry screen for the returned response replaces this one in the shared
        // container, and the transaction is not added to the back stack.
        this.parentFragmentManager.beginTransaction().let {
            it.replace(
                ViewIds.fragmentContainer, CodeInputFragment.newInstance(identifier),
                "CheckVerificationCodeFragment"
            )
            it.commit()
        }
    }

    private fun showCountryPicker(loadedData: EmailVerificationViewModel.LoadedData) {
        val phoneFieldController = PhoneFieldController(loadedData.appConfig)
        this.findPhoneLayout()?.let {
            // A null country map is replaced by an empty one before it is converted to the country
            // list. When no country matches currentCountryCode, the last argument is null and
            // nothing is preselected.
            var countryInfo =
                CountriesData.Country.fromMap(loadedData.countriesData.countries ?: emptyMap())
            val selectedCode = loadedData.countriesData.currentCountryCode

            // Preselect the country whose code matches the current one, if any.
            phoneFieldController.bindInputLayout(
                it,
                countryInfo,
                countryInfo.firstOrNull { country -> country.code == selectedCode }
            )
        }
    }

    private fun showError(error: Exception) {
        // A message error shows its own text, a missing connection shows the localized generic
        // error, and a throwable error shows its localized message. Anything else shows a fixed
        // English string.
        val charSequence = (when (error) {
            is SdkException.MessageError -> error.errorMessage
            is SdkException.NoInternetError -> this.localizedString(StringResources.genericError)
            is SdkException.ThrowableError -> error.getLocalizedMessage()
            else -> "Unknown exception"
        })
        // The same text goes on both layouts because this method does not check which input is
        // visible. Submit is re-enabled so the user can try again.
        this.findEmailLayout()?.setError(charSequence)
        this.findPhoneLayout()?.setError(charSequence)
        this.findSubmitButton()?.setEnabled(true)
    }

    /**
     * Returns the validator result and shows it in the email layout. A failing address gets the
     * localized invalidEmail error, and a passing one clears any error.
     */
    private fun validateEmail(it: String): Boolean {
        val isValid = EmailValidator.isValid(it)
        if (isValid) {
            val emailLayout = this.findEmailLayout()
            emailLayout?.setError(null as CharSequence?)
        } else {
            val emailLayout2 = this.findEmailLayout()
            val string = this.localizedString(StringResources.invalidEmail)
            emailLayout2?.setError(string)
        }
        return isValid
    }

    /**
     * These lookups return null before the view exists or after it is destroyed, which is why
     * every caller uses safe calls.
     */
    private fun findPhoneEditText(): TextInputEditText? {
        return this.view?.findViewById(ViewIds.phoneInput)
    }

    private fun findEmailLayout(): TextInputLayout? {
        return this.view?.findViewById(ViewIds.emailLayout)
    }

    private fun findPhoneLayout(): SNSFlaggedInputLayout? {
        return this.view?.findViewById(ViewIds.phoneLayout)
    }

    private fun findTitleView(): TextView? {
        return this.view?.findViewById(ViewIds.title)
    }

    private fun findSubtitleView(): TextView? {
        return this.view?.findViewById(ViewIds.subtitle)
    }

    private fun findDescriptionView(): TextView? {
        return this.view?.findViewById(ViewIds.description)
    }

    private fun findSubmitButton(): Button? {
        return this.view?.findViewById(ViewIds.submitButton)
    }

    private fun findEmailEditText(): TextInputEditText? {
        return this.view?.findViewById(ViewIds.emailInput)
    }
}

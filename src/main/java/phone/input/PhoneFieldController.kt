/*
 * Turns an input layout into a country-aware phone field: every user edit runs updateMask, which
 * picks the selected country's mask, rebuilds the formatted text and reports validity to
 * validListener. Picking a country calls setCountry, which swaps the flag and clears the text
 * through the same watcher. The mask stays null until the first text change, so getPhoneNumber and
 * isValid give null and false before then.
 */
package phone.input

import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.ixrevan.sns.core.data.model.remote.Mask
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import model.AppConfig
import model.MaskRegistry
import core.Drawables
import country.CountryFlags
import country.CountryPicker.CountryInfo
import country.CountryPicker.CountryPickerListener
import text.MaskFormatter
import text.TextWatcherAdapter
import services.ServiceLocator

internal class PhoneFieldController(
    private var appConfig: AppConfig,
    private val validListener: ((Boolean) -> Unit)? = null
) {
    companion object

    private var inputLayout: SNSFlaggedInputLayout? = null

    private var selectedCountry: CountryInfo? = null

    private var mask: Mask? = null

    private val textWatcher = object : TextWatcherAdapter() {

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Text set by setFormattedText carries the "#" tag and must not be reformatted
            if (inputLayout?.tag != "#") {
                // Validity is reported only after the current country's mask is in place.
                updateMask()

                validListener?.invoke(isValid())
            }
        }
    }

    fun bindInputLayout(
        inputLayout: SNSFlaggedInputLayout,
        predefinedCountries: List<CountryInfo>,
        defaultCountry: CountryInfo?
    ) {
        this.inputLayout = inputLayout

        inputLayout.editText?.inputType = InputType.TYPE_CLASS_PHONE
        inputLayout.editText?.addTextChangedListener(textWatcher)
        inputLayout.isStartIconVisible = false
        inputLayout.isStartIconCheckable = false
        inputLayout.setStartIconTintList(null)
        inputLayout.flagView.setOnClickListener { showCountryPicker(predefinedCountries, this, it) }

        // Runs after the watcher is attached, so when a default is given its text reset goes
        // through updateMask.
        setCountry(defaultCountry)
    }

    fun getPhoneNumber(): String? {
        val number = getInputText() ?: return null

        return mask?.getPureNumber(number.toString())
    }

    fun isValid() = isValidNumber(getInputText())

    private fun updateMask() {
        // With no country or no entry for its code, a fallback with one 15-character pattern is
        // used.
        mask = (MaskRegistry.phoneMasks(appConfig)?.get(selectedCountry?.code) ?: Mask("", listOf("###############")))

        // Assigning a new array replaces any earlier filters, capping input at maxLength, or 15.
        inputLayout?.editText?.filters = arrayOf(InputFilter.LengthFilter(mask?.maxLength ?: 15))

        // With patterns of 7 and 12 characters, 5 typed characters pick the 7-character one, 9
        // pick the 12-character one, and 13 fall back to the last.
        val masks = (mask?.masks?.sortedWith(LengthComparator())) ?: return

        // The shortest mask longer than the current input, otherwise the longest one
        (masks.firstOrNull {
            it.length > (getInputText()?.length ?: 0)
        } ?: masks.last()).let { mask ->
            getInputText()?.let {
                // Each pass rebuilds from getPureNumber of the current text rather than editing
                // the text in place.
                this.mask?.getPureNumber(it.toString())?.toMutableList() ?: mutableListOf()
            }?.also { textList ->
                for (index in mask.indices) {
                    if (textList.size > index) {
                        if (mask[index] == ' ' && textList[index] != ' ') {
                            textList.add(index, ' ')
                        } else if (mask[index] == '-' && textList[index] != '-') {
                            textList.add(index, '-')
                        } else if (mask[index] == '(' && textList[index] != '(') {
                            textList.add(index, '(')
                        } else if (mask[index] == ')' && textList[index] != ')') {
                            textList.add(index, ')')
                        } else if (mask[index] == '+' && textList[index] != '+') {
                            textList.add(index, '+')
                        }
                    }
                }

                // The '+' is added after the pattern pass, so pattern indices line up with the
                // bare number.
                textList.add(0, '+')

                this.mask?.countryCode?.let {
                    if (it.isNotEmpty()) {
                        // A country code such as 7 goes after the '+' with a space, turning 123-45
                        // into +7 123-45.
                        textList.addAll(1, it.toList())

                        textList.add(it.length + 1, ' ')
                    }
                }

                // Text is written back only when more than the lone '+' was built.
                if (textList.size > 1) {
                    setFormattedText(MaskFormatter.format(textList))
                }
            }
        }
    }

    private fun showCountryPicker(
        predefinedCountries: List<CountryInfo>,
        component: PhoneFieldController,
        it: View
    ) {
        ServiceLocator.countryPicker().show(
            it.context,
            predefinedCountries,
            object : CountryPickerListener {
                override fun onCountrySelected(country: CountryInfo) {
                    component.setCountry(country)
                }
            }
        )
    }

    private fun getInputText() = inputLayout?.editText?.text

    /**
     * A null country keeps the previous selection and only shows the placeholder flag.
     */
    private fun setCountry(country: CountryInfo?) {
        country?.let {
            selectedCountry = country

            inputLayout?.editText?.context?.let {
                CountryFlags.flagDrawable(country, it).let { flag ->
                    inputLayout?.flagView?.setImageDrawable(flag)

                    // Clearing drops digits formatted for the old country; the watcher then loads
                    // the new mask.
                    inputLayout?.editText?.setText("")
                }
            }
        } ?: run {
            inputLayout?.flagView?.let { view ->
                view.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        view.resources,
                        Drawables.flagPlaceholder,
                        view.context.theme
                    )
                )
            }
        }
    }

    private fun setFormattedText(value: CharSequence) {
        inputLayout?.tag = "#"

        inputLayout?.editText?.setText(value)

        inputLayout?.editText?.setSelection(inputLayout?.editText?.length() ?: 0)

        // Cleared after the write so later user edits are formatted again.
        inputLayout?.tag = null
    }

    /**
     * False with no text or no mask yet; otherwise the mask's validate decides.
     */
    private fun isValidNumber(number: CharSequence?) =
        number?.let {
            mask?.validate(number.toString())
        } ?: false
}

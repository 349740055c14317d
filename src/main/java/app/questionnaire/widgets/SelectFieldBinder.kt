/*
 * Binds a country question to a read-only input whose value is picked from a list built out of the
 * field's configuration. When that list can be built, the constructor turns clicks and focus into
 * opening the country picker and blocks typing. A choice from the picker, or a stored code matched
 * in setAnswer, goes through applyOption, which updates selectedOption, the text and the flag
 * image. fillQuestionnaire writes the code held in selectedOption, not the visible text, and
 * validate sets the layout's error state from resolveText.
 */
package app.questionnaire.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import model.MaskRegistry
import country.CountryFlags
import country.CountryPicker as Country
import icons.IconTypes
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.model.ListItem
import app.model.resolveText
import services.AppServices
import services.ServiceLocator
import app.text.bindLinks
import app.text.parseHtml
import app.text.styleLinks
import app.validation.Validatable
import com.ixrevan.sns.core.widget.applyState
import com.ixrevan.sns.core.widget.SNSViewState

class SelectFieldBinder(
    val field: ListItem.CountriesItem,
    containerView: View,
    private val onLinkClicked: ((String) -> Unit)?,
    val onUpdateItem: (String?) -> Unit
) : Validatable, FormItem, AnswerBindable {

    /**
     * Declared as its own property so that the constructor parameter also fills the containerView
     * property required by the interfaces.
     */
    override val containerView: View = containerView

    override val itemId: String? get() = this.field.item.id

    override val name: String? get() = this.field.sectionId

    private val views = FlaggedInputViews(containerView)
    /**
     * The only source of the value that fillQuestionnaire stores; it is null until an option is
     * applied.
     */
    private var selectedOption: Country.CountryInfo? = null

    init {
        views.titleView?.let {
            it.text = field.item.title?.parseHtml(it.context)?.styleLinks(it.context, field.isChecked())
            it.bindLinks(onLinkClicked)
        }
        views.subtitleView?.let {
            it.text = field.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            it.visibility = if (field.item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        views.flaggedLayout?.editText?.hint = field.item.placeholder
        views.flaggedLayout?.endIconDrawable = AppServices.iconProvider().getIcon(
            containerView.context, IconTypes.IconId.MORE.iconName()
        )

        views.flaggedLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every text change, so the setText in applyOption also notifies the
                // owner.
                onUpdateItem(field.item.id)
            }
        })

        // The list is null when countriesData or appConfig is missing; the picker is then never
        // wired and the box stays typable.
        val options = field.countriesData
            ?.appConfig
            ?.let { MaskRegistry.countryMap(it) }
            ?.let { Country.CountryInfo.fromMap(it) }
        if (options != null) {
            // One runnable is shared by the click and focus listeners, so both open the same
            // picker with the same list.
            val showOptions = Runnable { showOptions(options) }
            views.flaggedLayout?.editText?.setOnClickListener { showOptions.run() }
            // Opening on focus means that moving into the field, not just tapping it, shows the
            // picker.
            views.flaggedLayout?.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) showOptions.run()
            }
            // The value can only be chosen from the picker, not typed.
            views.flaggedLayout?.editText?.keyListener = null
        }
    }

    override fun validate(): Boolean {
        views.flaggedLayout?.error = field.resolveText(containerView.context, views.flaggedLayout?.editText?.text.toString()
        )
        // Only a required item can fail; an optional item keeps its error text but passes.
        val error = field.item.required == true && !views.flaggedLayout?.error.isNullOrEmpty()
        views.flaggedLayout?.applyState(if (error) SNSViewState.REJECTED else SNSViewState.INIT)
        return !error
    }

    override fun setAnswer(formData: Questionnaire) {
        // Rebuilds the option list, using an empty map when the configuration is missing, so an
        // unconfigured field simply finds no match.
        val opts = Country.CountryInfo.fromMap(
            field.countriesData?.appConfig?.let { MaskRegistry.countryMap(it) }
                ?: emptyMap()
        )
        val existing: String? = formData.getItemValue(field.sectionId, field.item.id)
        // When no option has the stored code, applyOption receives null and clears the selection,
        // the text and the flag.
        applyOption(opts.firstOrNull { it.code == existing })
    }

    /**
     * Always writes, even when nothing is selected, in which case the stored value becomes a null
     * code.
     */
    override fun fillQuestionnaire(formData: Questionnaire): Questionnaire = formData.updateItem(
        sectionId = field.sectionId,
        itemId = field.item.id,
        value = selectedOption?.code
    )

    private fun showOptions(options: List<Country.CountryInfo>) {
        ServiceLocator.countryPicker().show(
            containerView.context,
            options,
            object : Country.CountryPickerListener {
                // The picker's choice is applied in the same way as a restored answer.
                override fun onCountrySelected(country: Country.CountryInfo) = applyOption(country)
            }
        )
    }

    private fun applyOption(option: Country.CountryInfo?) {
        selectedOption = option
        views.flaggedLayout?.editText?.setText(option?.name)
        views.flaggedLayout?.flagView?.apply {
            setImageDrawable(option?.let { CountryFlags.drawableFor(it, context) })
        }
        // Validation runs only after a real choice, so clearing the option does not immediately
        // show a required-field error.
        if (option != null) validate()
    }
}

/*
 * Builds a form of applicant data fields from the view model, keeps entered values across
 * instance-state saves, shows validation errors and sends the edited values back for submission.
 * Each emission of the fields LiveData clears the container and creates one FormItem per field,
 * tagged with its FormField. That tag is the key later used to save, restore, mark errors and
 * collect values. Country and gender fields show display labels from two code-to-label maps filled
 * by their own observers, and submitFields maps the chosen label back to its code. The maps are
 * read only when views are built, so they need data before the fields render.
 */
package app.applicantdata

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.FieldName
import com.ixrevan.sns.core.widget.DateFieldView
import com.ixrevan.sns.core.widget.FormItem
import com.ixrevan.sns.core.widget.PhoneFieldView
import com.ixrevan.sns.core.widget.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.SelectionFieldView
import com.ixrevan.sns.core.widget.TextFieldView
import resources.LayoutResources
import resources.StringResources
import resources.ViewIds
import app.imageutil.LoadingListener
import app.imageutil.findStringId
import app.imageutil.getStringOrNull
import app.imageutil.hideKeyboard
import app.imageutil.localize
import app.imageutil.setEnabledRecursive
import base.BaseFragment
import services.AppServices
import country.CountryPicker as Country
import model.FormField
import phone.input.PhoneFieldController
import java.text.Collator

class ApplicantDataFragment : BaseFragment<ApplicantDataDocumentViewModel>() {

    /**
     * Scoped to this fragment's own ViewModelStore, so it lives as long as the fragment rather
     * than the activity; the factory is given this fragment as the saved-state owner.
     */
    override val viewModel: ApplicantDataDocumentViewModel by createViewModelLazy(
        ApplicantDataDocumentViewModel::class,
        { viewModelStore },
        factoryProducer = { ApplicantDataViewModelFactory(this, serviceLocator(), arguments) },
    )

    /**
     * Maps a gender code to its display label; filled from getPrefilledLiveData and read both when
     * building the gender field and, in reverse, when submitting.
     */
    private var genderOptions: Map<String, String> = emptyMap()
    /**
     * Maps a country code to its display label, from getRawValuesLiveData; while it is still
     * empty, country fields start with no items and an empty value.
     */
    private var countryOptions: Map<String, String> = emptyMap()

    /**
     * Picks a view type per standard field and seeds it with prevValue, then sets the label, hint
     * and FormField tag shared by every branch.
     */
    private fun createDataFieldView(
        field: FormField.Standard,
        context: Context,
        prevValue: String,
    ): FormItem {

        val dataField: FormItem = when (field.field) {
            FieldName.dob -> {
                DateFieldView(context).apply {
                    value = prevValue
                }
            }

            FieldName.firstName,
            FieldName.lastName,
            FieldName.middleName,
            -> {
                TextFieldView(context).apply {
                    value = prevValue

                    // Capitalizes each word; the address, birth place, legal name and tin fields
                    // use the same flags.
                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.country,
            FieldName.countryOfBirth,
            FieldName.nationality,
            -> {
                SNSApplicantDataSelectionCountryFieldView(context).apply {
                    val selectionItems = Country.CountryInfo.toItems(countryOptions)
                    items = selectionItems

                    // prevValue is a country code and the view shows its label: with the entry FRA
                    // to France, the code FRA shows France, while an unknown or empty code shows
                    // nothing.
                    val selectedValue = countryOptions[prevValue] ?: ""

                    value = selectedValue
                }
            }

            FieldName.street -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.subStreet -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.state -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.town -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.postCode -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.email -> {
                TextFieldView(context).apply {
                    value = prevValue

                    // Uses the email keyboard variation instead of word capitalization.
                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }

            FieldName.phone -> {
                PhoneFieldView(context).apply {
                    // The phone controller is bound only when both the applicant document and the
                    // country map are available; otherwise the field just shows prevValue.
                    val doc = viewModel.getApplicantDocument()
                    val countries = viewModel.getRawValuesLiveData().value?.map {
                        Country.CountryInfo(it.key, it.value)
                    }
                    if (doc != null && countries != null) {
                        // Preselect the country whose dialing code matches the stored number,
                        // falling back to the applicant's own country.
                        val phoneNumberCountry = doc.phoneMasks?.entries?.firstOrNull {
                            // A mask whose countryCode is "44" matches a stored "+44123"; a null
                            // countryCode becomes "-1", so the test looks for "+-1".
                            prevValue.contains("+${it.value.countryCode ?: "-1"}")
                        }
                        // When no mask matched, phoneNumberCountry is null, no key equals null,
                        // and the lookup below is tried.
                        var country = countries.firstOrNull { it.key == phoneNumberCountry?.key }
                        if (country == null) {
                            // That lookup compares country keys with getApplicantId(); if it also
                            // finds nothing, country stays null and is passed to bindInputLayout
                            // as null.
                            val id = viewModel.getApplicantId()
                            if (id != null) {
                                country = countries.firstOrNull { it.key == id }
                            }
                        }

                        // The callback reports each later validity change to the view model, and
                        // the explicit call after binding publishes the initial state, so a
                        // preloaded valid number counts as verified before any edit.
                        PhoneFieldController(doc) {
                            viewModel.setPhoneVerified(it)
                        }.apply {
                            bindInputLayout(phoneInputLayout, countries, country)
                            viewModel.setPhoneVerified(isValid())
                        }
                    }
                    value = prevValue
                }
            }

            FieldName.stateOfBirth -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.placeOfBirth -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.legalName -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.tin -> {
                TextFieldView(context).apply {
                    value = prevValue

                    editText?.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }

            FieldName.gender -> {
                SelectionFieldView(context).apply {
                    // Sorts labels with the app locale's collation rules, so the order follows
                    // that language rather than raw character codes.
                    val collator =
                        Collator.getInstance(AppServices.locale()) as Collator
                    items =
                        genderOptions.values.toMutableList()
                            .sortedWith(collator)
                            .toTypedArray()
                    // As in the country branch, the code is shown as its label, and a code not in
                    // the map shows an empty value.
                    value = genderOptions[prevValue] ?: ""
                }
            }

            else -> {
                // Field names without their own branch get a plain text view with the default
                // input type.
                TextFieldView(context).apply {
                    value = prevValue
                }
            }
        }
        val viewTag = field
        dataField.apply {
            // The resource name is built from the API name: apiName "dob" looks up
            // sns_data_field_dob. A result of 0 means no such string, and the raw API name becomes
            // the label.
            val labelId =
                context.findStringId(String.format("sns_data_field_%s", field.field.apiName))

            label = (if (labelId != 0) localizedString(labelId) else field.field.apiName).localize(
                context,
                field.isRequired,
            )
            // The FormField tag identifies this view later in onSaveInstanceState,
            // restoreFieldValue, showErrors and submitFields.
            tag = viewTag
            hint = localizedString(if (field.isRequired) StringResources.hintRequired else StringResources.hintOptional)
        }

        return dataField
    }

    /**
     * The expression has no else branch, so Standard and Custom cover every FormField.
     */
    private fun createFieldView(
        field: FormField,
        context: Context,
        prevValue: String,
    ): FormItem =
        when (field) {
            is FormField.Standard -> createDataFieldView(field, context, prevValue)
            is FormField.Custom -> createCustomFieldView(field, context, prevValue)
        }

    /**
     * Custom fields are always plain text views. The label comes from a string resource named
     * after the field key when one exists, otherwise from field.label.
     */
    private fun createCustomFieldView(
        field: FormField.Custom,
        context: Context,
        prevValue: String,
    ): TextFieldView {
        val tag = field
        val textFieldView = TextFieldView(context)
        val key = String.format("sns_data_custom_field_%s", field.key)
        // An empty resource string counts as missing, so field.label is used instead.
        val valueOrNull = context.getStringOrNull(key)?.let { if (it.isEmpty()) null else it }

        textFieldView.apply {
            label =
                (valueOrNull ?: field.label).localize(
                    context,
                    field.isRequired,
                )
            this.tag = tag
            hint = localizedString(if (field.isRequired) StringResources.hintRequired else StringResources.hintOptional)
            value = prevValue
        }
        return textFieldView
    }

    override fun getLayoutId(): Int = LayoutResources.applicantData

    /**
     * These lookups run on every access and return null before the view exists or after it is
     * destroyed, which is why callers use safe calls.
     */
    private val submitButton: Button?
        get() = view?.findViewById(ViewIds.submitButton)

    private val titleView: TextView?
        get() = view?.findViewById(ViewIds.title)

    private val subtitleView: TextView?
        get() = view?.findViewById(ViewIds.subtitle)

    private val fieldsContainer: ViewGroup?
        get() = view?.findViewById(ViewIds.fieldsContainer)

    /**
     * Function reference used with mapNotNull in showErrors, so only children that are FormItems
     * are searched.
     */
    private val DataFieldViewFilter = ::findDataFieldView

    private fun findDataFieldView(view: View): FormItem? {
        return view as? FormItem
    }

    /**
     * Saves only standard fields, keyed by API name; custom field values are not written.
     * Selection fields save their shown label, which restoreFieldValue writes back as a label.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        fieldsContainer?.let {
            it.children.forEach { view ->
                if (view is FormItem) {
                    val fld = view.tag
                    when (fld) {
                        is FormField.Standard -> bundle.putString(
                            fld.field.apiName,
                            view.value,
                        )
                    }
                }
            }
        }
    }

    /**
     * savedInstanceState is captured by the fields observer, so every later re-render restores
     * from the same bundle, not just the first one.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        subtitleView?.let { it.text = localizedString(StringResources.subtitle) }
        titleView?.let { it.text = localizedString(StringResources.title) }
        submitButton?.let { it.text = localizedString(StringResources.submit) }

        submitButton?.setOnClickListener(this::onSubmitClicked)

        // Registered before the fields observer; the same map also feeds the phone field's country
        // list through getRawValuesLiveData().value.
        viewModel.getRawValuesLiveData().observe(
            viewLifecycleOwner,
        ) { countries ->
            setCountryOptions(
                countries,
            )
        }
        viewModel.getPrefilledLiveData().observe(
            viewLifecycleOwner,
        ) { genders ->
            setGenderOptions(
                genders,
            )
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.containerEnabledLiveData.observe(viewLifecycleOwner) { setContainerEnabled(it) }
        viewModel.getFieldsLiveData().observe(
            viewLifecycleOwner,
        ) { fields ->
            renderFields(
                savedInstanceState,
                fields,
            )
        }
        viewModel.getErrorsLiveData().observe(viewLifecycleOwner) { errors -> showErrors(errors) }
    }

    private fun onSubmitClicked(view: View) {
        submitFields()
    }

    private fun setCountryOptions(countries: Map<String, String>?) {
        countryOptions = countries ?: emptyMap()
    }

    private fun setGenderOptions(prefilled: Map<String, String>?) {
        genderOptions = prefilled ?: emptyMap()
    }

    /**
     * Loading state is forwarded only when the host activity implements LoadingListener; otherwise
     * it is dropped.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (activity is LoadingListener) {
            (activity as LoadingListener).setLoading(loading)
        }
    }

    /**
     * Enables or disables the container and all of its descendants together.
     */
    private fun setContainerEnabled(enabled: Boolean) {
        fieldsContainer?.let {
            setEnabledRecursive(it, enabled)
        }
    }

    /**
     * Rebuilds the whole form from fields. Views from an earlier emission and their entered text
     * are discarded, apart from what the bundle restores.
     */
    private fun renderFields(
        bundle: Bundle?,
        fields: List<ApplicantDataDocumentViewModel.ApplicantData>,
    ) {
        fieldsContainer?.removeAllViews()

        // Index of the last field; for an empty list it is -1 and the loop never runs.
        val size = fields.size - 1
        fields.forEachIndexed { index, fld ->
            val applicantData = fld
            val dataFieldView = createFieldView(applicantData.field, requireContext(), applicantData.value)

            // Saved values are applied after the view was seeded with the model value, so a
            // non-empty saved value wins.
            bundle?.let { restoreFieldValue(dataFieldView, it) }

            fieldsContainer?.apply {
                // The first field takes focus unless it is a country selection view.
                if (index == 0 && dataFieldView !is SNSApplicantDataSelectionCountryFieldView) {
                    dataFieldView.editText?.requestFocus()
                }

                // Only the last field gets the Done action and the submit callback, so pressing
                // Done there submits the form just like the button.
                if (index == size) {
                    dataFieldView.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                    dataFieldView.onSubmitForm = ::onFormSubmitted
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and natural height.
                addView(dataFieldView, ViewGroup.LayoutParams(-1, -2))
            }
        }

        // Hides the soft keyboard for whichever view now holds focus, including the first field
        // that was just focused.
        requireActivity().currentFocus?.let { it.hideKeyboard() }

        // The decorator is optional; when AppServices provides none, the container stays as built.
        fieldsContainer?.let { AppServices.fieldDecorator()?.decorate(it) }
    }

    private fun onFormSubmitted() {
        submitFields()
    }

    /**
     * A missing key or a null or empty saved string leaves the model value in place, and custom
     * fields are never restored.
     */
    private fun restoreFieldValue(
        item: FormItem,
        bundle: Bundle,
    ) {
        val tag = item.tag
        when (tag) {
            is FormField.Standard -> {
                if (bundle.containsKey(tag.field.apiName)) {
                    val saved = bundle.getString(tag.field.apiName)
                    if (!saved.isNullOrEmpty()) {
                        item.value = bundle.getString(tag.field.apiName) ?: ""
                    }
                }
            }
        }
    }

    /**
     * Each error goes to the first FormItem whose tag equals error.field. Errors with no matching
     * view set no field error but still lead to the dialog.
     */
    private fun showErrors(errors: List<ApplicantDataDocumentViewModel.ApplicantDataError>) {
        for (error in errors) {
            fieldsContainer?.let {
                it.children
                    .mapNotNull(
                        DataFieldViewFilter,
                    )
                    .firstOrNull { item -> item.tag == error.field }
                    ?.error = localizedString(error.error)
            }
        }

        // One dialog is shown for the whole batch, and only when at least one error arrived.
        if (errors.isNotEmpty()) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(localizedString(StringResources.errorTitle))
                .setPositiveButton(
                    localizedString(StringResources.ok),
                    ::dismissDialog,
                )
                .create().show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Builds one ApplicantData per child tagged with a FormField. fields is a lazy Sequence over
     * the container's children, evaluated when it is iterated.
     */
    private fun submitFields() {
        fieldsContainer?.let { container ->
            val fields =
                container.children
                    .mapNotNull { view ->
                        val item = view as FormItem
                        val fld = item.tag
                        when (fld) {
                            is FormField.Standard -> {
                                when (fld.field) {
                                    FieldName.country,
                                    FieldName.countryOfBirth,
                                    FieldName.nationality,
                                    -> {
                                        // Looks up the code for the shown label: with the entry
                                        // FRA to France, "France" submits FRA. A label not in the
                                        // map, such as an empty value, submits an empty string,
                                        // and if two codes share a label the first entry wins.
                                        val entry = countryOptions.entries.firstOrNull { it.value == item.value }
                                        if (entry == null) {
                                            ApplicantDataDocumentViewModel.ApplicantData(
                                                fld,
                                                "",
                                            )
                                        } else {
                                            ApplicantDataDocumentViewModel.ApplicantData(
                                                fld,
                                                entry.key,
                                            )
                                        }
                                    }

                                    FieldName.gender -> {
                                        // Applies the same label-to-code lookup to gender, with
                                        // the same empty-string result when nothing matches.
                                        val entry = genderOptions.entries.firstOrNull { it.value == item.value }
                                        if (entry == null) {
                                            ApplicantDataDocumentViewModel.ApplicantData(
                                                fld,
                                                "",
                                            )
                                        } else {
                                            ApplicantDataDocumentViewModel.ApplicantData(
                                                fld,
                                                entry.key,
                                            )
                                        }
                                    }

                                    else ->
                                        ApplicantDataDocumentViewModel.ApplicantData(
                                            fld,
                                            (item.value),
                                        )
                                }
                            }

                            is FormField.Custom ->
                                ApplicantDataDocumentViewModel.ApplicantData(
                                    fld,
                                    (item.value),
                                )

                            else -> null
                        }
                    }

            viewModel.submitApplicantData(fields)
        }
    }

    companion object {
        /**
         * The document is stored in the arguments under "ARGS_DOCUMENT". Those arguments are
         * passed to the factory as default state, so the view model can read the document from its
         * SavedStateHandle.
         */
        fun newInstance(mrzDocument: Document): Fragment {
            return ApplicantDataFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARGS_DOCUMENT", mrzDocument)
                }
            }
        }
    }
}

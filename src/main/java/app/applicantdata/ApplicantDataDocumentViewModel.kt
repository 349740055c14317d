/*
 * Loads the applicant and builds an editable list of fields for the document type of the current
 * flow. Standard fields are read from the applicant's info, phone and email, and custom fields
 * from its metadata; the list is exposed through LiveData. On submit, every field is validated
 * first. If all pass, the applicant is reloaded, fields the user cleared are worked out, and the
 * values go to the upload use case, with a nested address entry and metadata entries.
 * `phoneVerified` is set from outside and only affects phone validation. `dateFormat` converts
 * birth dates between the stored form and the locale's display form in both directions.
 */
package app.applicantdata

import analytics.AnalyticsEvent
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.viewmodel.Event
import base.BaseViewModel
import com.ixrevan.sns.core.data.model.FieldName
import com.ixrevan.sns.core.data.model.remote.Metavalue
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import either.Either
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import model.FormField
import model.MaskRegistry
import repository.CommonRepository
import resources.StringResources
import services.AppServices
import usecase.UploadApplicantDataUseCase

class ApplicantDataDocumentViewModel(
    savedStateHandle: SavedStateHandle,
    getConfigUseCase: GetConfigUseCase,
    getApplicantUseCase: GetApplicantUseCase,
    commonRepository: CommonRepository,
    private val uploadApplicantDataUseCase: UploadApplicantDataUseCase
) :
    BaseViewModel(savedStateHandle, getConfigUseCase, getApplicantUseCase, commonRepository) {
    /**
     * Standard fields come first, then custom fields; missing values are held as empty strings,
     * never null.
     */
    private val fields: MutableLiveData<List<ApplicantData>> = MutableLiveData<List<ApplicantData>>()
    /**
     * Posted only when at least one field fails validation, with one entry per failing field.
     */
    private val errors: MutableLiveData<List<ApplicantDataError>> =
        MutableLiveData<List<ApplicantDataError>>()
    /**
     * Null means the phone state is unknown, and then the phone is never flagged; only an explicit
     * false makes a phone value fail validation.
     */
    private var phoneVerified: Boolean? = null
    /**
     * Storage format of birth dates: it parses the applicant's stored dob for display and formats
     * the submitted dob back for upload.
     */
    private val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
    private val prefilledValues: MutableLiveData<Map<String, String>> = MutableLiveData()
    private val rawValues: MutableLiveData<Map<String, String>> = MutableLiveData<Map<String, String>>()

    init {
        load()
    }

    fun getFieldsLiveData(): LiveData<List<ApplicantData>> {
        return fields
    }

    fun getErrorsLiveData(): LiveData<List<ApplicantDataError>> {
        return errors
    }

    fun getPrefilledLiveData(): LiveData<Map<String, String>> {
        return prefilledValues
    }

    fun getRawValuesLiveData(): LiveData<Map<String, String>> {
        return rawValues
    }

    fun getApplicantDocument(): AppConfig? {
        return appConfig
    }

    fun getApplicantId(): String? {
        return applicantId
    }

    override fun onApplicantLoaded(updated: Boolean) {
        // Nothing is posted to either map while `appConfig` is null.
        appConfig?.let { MaskRegistry.rawValues(it) }?.let(rawValues::postValue)
        appConfig?.let { MaskRegistry.prefilledValues(it) }?.let(prefilledValues::postValue)
        // Only the first document info whose type matches the flow is used; if there is none, the
        // screen finishes and no fields or loading state are posted.
        val documentInfo = applicant.documents.infos.firstOrNull { info -> info.type == getFlow().type }
        if (documentInfo == null) {
            finish()
            return
        }
        val data: MutableList<ApplicantData> = ArrayList<ApplicantData>()
        if (documentInfo.standardFields != null) {
            for (field in documentInfo.standardFields!!) {
                data.add(ApplicantData(field, getValue(applicant, field) ?: ""))
            }
        }
        if (documentInfo.addressFields != null) {
            for (field in documentInfo.addressFields!!) {
                data.add(ApplicantData(field, getMetaValue(applicant, field) ?: ""))
            }
        }
        // postValue, because this may run off the main thread.
        fields.postValue(data)
        mutableLoading.postValue(false)
        loaded.postValue(true)
    }

    /**
     * Maps a standard field name to the matching applicant property; unsupported names give null,
     * which the caller shows as an empty value.
     */
    private fun getValue(applicantData: Applicant, applicantField: FormField.Standard): String? {
        val info = applicantData.info
        when (applicantField.name) {
            FieldName.firstName -> return info?.firstName
            FieldName.lastName -> return info?.lastName
            FieldName.middleName -> return info?.middleName
            FieldName.country -> {
                if (info?.country != null) {
                    return info.country
                }
                // fall back to the country of the first address
                return info?.addresses?.firstOrNull()?.get(applicantField.name.value)
            }

            FieldName.phone -> return applicantData.phone
            // A stored "1990-05-17" becomes the locale's default date style; a value that can't be
            // parsed gives null and so an empty field.
            FieldName.dob -> return info?.dob?.let { formatBirthDisplay(it) }
            FieldName.gender -> return info?.gender
            FieldName.tin -> return info?.tin
            FieldName.email -> return applicantData.email
            FieldName.nationality -> return info?.nationality
            FieldName.legalName -> return info?.legalName
            FieldName.placeOfBirth -> return info?.placeOfBirth
            FieldName.stateOfBirth -> return info?.stateOfBirth
            FieldName.countryOfBirth -> return info?.countryOfBirth
            FieldName.postCode, FieldName.subStreet, FieldName.flatNumber, FieldName.street,
            FieldName.state, FieldName.buildingNumber, FieldName.town -> {
                // Address parts are looked up in the first address by the field name's string
                // value.
                return info?.addresses?.firstOrNull()?.get(applicantField.name.value)
            }

            else -> return null
        }
    }

    // Value of the applicant's metadata entry whose key is the field's name
    private fun getMetaValue(applicantData: Applicant, applicantField: FormField.Custom): String? {
        return applicantData.metadata?.firstOrNull { entry -> entry.key == applicantField.key }?.value
    }

    /**
     * Swallows parse errors so a malformed stored date just shows as empty.
     */
    private fun formatBirthDisplay(birthDate: String): String? {
        try {
            val date = dateFormat.parse(birthDate)
            if (date != null) {
                return SimpleDateFormat.getDateInstance().format(date)
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Inverse of formatBirthDisplay: a display-format dob becomes yyyy-MM-dd, and other fields
     * pass through unchanged. A parse failure would throw here, but submit only reaches this after
     * validation has already parsed every non-empty dob.
     */
    private fun formatBirthDate(field: FormField.Standard, value: String): String? {
        var birthDate: String? = value
        if (field.name === FieldName.dob) {
            val date = SimpleDateFormat.getDateInstance().parse(value)
            birthDate = if (date == null) null else dateFormat.format(date)
        }
        return birthDate
    }

    fun setPhoneVerified(verified: Boolean) {
        phoneVerified = verified
    }

    /**
     * `applicationData` is iterated twice, once to validate and once to split, so it must be a
     * sequence that can be iterated more than once.
     */
    fun submitApplicantData(applicationData: Sequence<ApplicantData>) {
        viewModelScope.launch {
            // Every exit path below sets loading back to false and loaded back to true.
            mutableLoading.postValue(true)
            loaded.postValue(false)
            // Collects an error for every invalid field rather than stopping at the first.
            val errorMessages: List<ApplicantDataError> = applicationData
                .mapNotNull { (field, value) ->
                    validateField(field, value)?.let { ApplicantDataError(field, it) }
                }
                .toList()
            if (errorMessages.isNotEmpty()) {
                errors.postValue(errorMessages)
                mutableLoading.postValue(false)
                loaded.postValue(true)
                return@launch
            }

            val standardFields: MutableList<ApplicantData> = ArrayList<ApplicantData>()
            val addressFields: MutableList<ApplicantData> = ArrayList<ApplicantData>()
            // Anything that is not a standard field goes to `addressFields`; these become metadata
            // values, not address entries.
            for (field in applicationData) {
                if (field.field is FormField.Standard) standardFields.add(field) else addressFields.add(
                    field
                )
            }

            // Holds only non-empty standard fields, keyed by name. Example: a dob of "May 17,
            // 1990" in the display format is sent as "1990-05-17". The insertion order also sets
            // the order of the analytics field list.
            val fieldsMap: MutableMap<String, Any> = LinkedHashMap<String, Any>()
            fieldsMap.putAll(
                standardFields.filter { field -> field.value.isNotEmpty() }
                    .map { field ->
                        val f = field.field as FormField.Standard
                        f.name.value to (formatBirthDate(f, field.value) ?: "")
                    }.toMap()
            )

            // Holds every non-empty standard field flagged `required`, with its raw value and no
            // date conversion, so these values are sent both at the top level and inside the
            // address.
            val addressFieldsMap: MutableMap<String, String> = LinkedHashMap<String, String>()
            addressFieldsMap.putAll(standardFields
                .filter { field -> field.value.isNotEmpty() && (field.field as FormField.Standard).required }
                .map { field ->
                    val f = field.field as FormField.Standard
                    f.name.value to field.value
                }
                .toMap())

            // reload the applicant before deciding which fields were cleared
            val getResult = applicantUseCase.run(GetApplicantUseCase.Params())
            val newApplicant: Applicant? = (getResult as? Either.Right<Applicant?>)?.value
            if (newApplicant == null) {
                // On a failed reload, its error is posted and nothing is uploaded.
                val error = (getResult as Either.Left<*>).value
                mutableError.postValue(Event(error as Exception))
                mutableLoading.postValue(false)
                loaded.postValue(true)
                return@launch
            }

            // The cleared-field checks below read the base class's `applicant` after this call.
            applyApplicant(newApplicant)

            // Names of conditionally required standard fields that were submitted empty while the
            // applicant still has a value. Example: clearing a middle name stored as "Lee" gives
            // ["middleName"]. The result is null rather than an empty list when no field matches.
            val conditionalFieldNames = standardFields
                .filter { field ->
                    checkConditionalField(
                        field.field,
                        applicant,
                        field.value
                    )
                }
                .map { field -> (field.field as FormField.Standard).name.value }
                .takeIf { it.isNotEmpty() }

            // Same as above, but for fields flagged `requiredWhenEmpty`.
            val requiredFieldNames = standardFields
                .filter { field ->
                    checkRequiredField(
                        field.field,
                        applicant,
                        field.value
                    )
                }
                .map { field -> (field.field as FormField.Standard).name.value }
                .takeIf { it.isNotEmpty() }

            // The address is sent only when at least one required standard field has a value; it
            // is sent as a one-element list under "addresses".
            if (addressFieldsMap.isNotEmpty()) {
                val addressCountry = standardFields.firstOrNull { field -> (field.field as? FormField.Standard)?.name == FieldName.country }
                if (addressCountry != null) {
                    // The country value is copied as submitted, even when it is empty.
                    addressFieldsMap[FieldName.country.value] = addressCountry.value
                }
                fieldsMap["addresses"] = listOf(addressFieldsMap)
            }

            // Every custom field becomes a metadata value, including empty ones.
            val metaParams = addressFields
                .map { addressField ->
                    val af = addressField.field as FormField.Custom
                    Metavalue(af.key, addressField.value)
                }
            // Field keys, including "addresses" when present, followed by the metadata keys;
            // nothing is tracked when no analytics service is available.
            val analyticsFields = ArrayList(fieldsMap.keys).apply { addAll(metaParams.map { it.key }) }
            AppServices.getAnalytics()?.track(AnalyticsEvent.FieldsEvent(analyticsFields))
            val submitResult =
                uploadApplicantDataUseCase.run(
                    UploadApplicantDataUseCase.Params(
                        fieldsMap,
                        conditionalFieldNames,
                        metaParams,
                        requiredFieldNames
                    )
                )

            // Only a successful upload closes the screen; otherwise the screen stays open and
            // shows the error.
            if (submitResult is Either.Right<*>) {
                finish()
            } else {
                val error = (submitResult as Either.Left<*>).value
                mutableError.postValue(Event(error as Exception))
            }

            mutableLoading.postValue(false)
            loaded.postValue(true)
        }
    }

    // True when a field that had a value on the applicant was cleared
    private fun checkRequiredField(field: FormField, applicant: Applicant, value: String): Boolean {
        if (field !is FormField.Standard) {
            return false
        }
        if (!field.requiredWhenEmpty) {
            return false
        }
        if (value.isNotEmpty()) {
            return false
        }

        // Compares against the reloaded applicant; a stored dob that can't be formatted counts as
        // empty, so clearing it is not reported.
        val fieldValue = getValue(applicant, field)
        return !fieldValue.isNullOrEmpty()
    }

    /**
     * Same test as checkRequiredField, but keyed on `conditionallyRequired`.
     */
    private fun checkConditionalField(
        field: FormField,
        applicant: Applicant,
        value: String
    ): Boolean {
        if (field !is FormField.Standard) {
            return false
        }
        if (!field.conditionallyRequired) {
            return false
        }
        if (value.isNotEmpty()) {
            return false
        }
        val fieldValue = getValue(applicant, field)
        return !fieldValue.isNullOrEmpty()
    }

    /**
     * Returns a string resource id, or null when the value is valid. Because this `when` has no
     * else branch, FormField can only have these two subtypes.
     */
    private fun validateField(field: FormField, value: String): Int? {
        return when (field) {
            is FormField.Standard -> validateFieldValue(field, value)
            is FormField.Custom -> validateAddressField(field, value)
        }
    }

    private fun validateAddressField(field: FormField.Custom, value: String): Int? {
        // A whitespace-only value fails here, while standard fields only check isEmpty.
        return if (value.isBlank() && field.isRequired) {
            StringResources.errorRequired
        } else {
            null
        }
    }

    private fun validateFieldValue(field: FormField.Standard, value: String): Int? {
        // The required check runs first, so an unverified phone on a field that needs validation
        // gets errorRequired rather than errorInvalid.
        return if (field.validationRequired
            && (value.isEmpty()
                    || (field.name === FieldName.phone
                    && phoneVerified != null
                    && !phoneVerified!!))
        ) {
            StringResources.errorRequired
        } else if (field.name === FieldName.dob
            && value.isNotEmpty()
        ) {
            // a birth date that can't be parsed or isn't in the past is invalid
            try {
                val date = SimpleDateFormat.getDateInstance().parse(value)
                // A parsed date is midnight of that day, so today's date is earlier than the
                // current time and passes, while tomorrow fails.
                if (date != null && date.compareTo(Calendar.getInstance().time) >= 0) {
                    StringResources.errorInvalid
                } else {
                    null
                }
            } catch (_: Exception) {
                StringResources.errorInvalid
            }
        } else if (field.name === FieldName.email
            && value.isNotEmpty()
            && !Patterns.EMAIL_ADDRESS.matcher(value).matches()
        ) {
            StringResources.errorInvalid
        } else if (field.name === FieldName.phone
            && value.isNotEmpty()
            && phoneVerified != null
            && !phoneVerified!!
        ) {
            StringResources.errorInvalid
        } else {
            null
        }
    }


    /**
     * Destructured in submit as (field, value).
     */
    data class ApplicantData(val field: FormField, val value: String)
    /**
     * `error` is a string resource id taken from StringResources.
     */
    data class ApplicantDataError(val field: FormField, val error: Int)

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}

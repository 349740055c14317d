package model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixrevan.sns.core.data.model.FieldName
import kotlinx.parcelize.Parcelize

/**
 * A field of the applicant data step as the document's config lists it: one of the applicant's
 * standard fields, or a custom one kept with the applicant's fields by its key.
 */
sealed class FormField : Parcelable {
    abstract val isRequired: Boolean

    @Parcelize
    data class Standard(
        @SerializedName("name") val name: FieldName,
        @SerializedName("required") val required: Boolean = false,
        /** A cleared field is unset on the applicant. */
        @SerializedName("requiredWhenEmpty") val requiredWhenEmpty: Boolean = false,
        /** A cleared field is unset among the applicant's info. */
        @SerializedName("conditionallyRequired") val conditionallyRequired: Boolean = false,
    ) : FormField() {
        val field: FieldName get() = name
        override val isRequired: Boolean get() = required
        val validationRequired: Boolean get() = required
    }

    @Parcelize
    data class Custom(
        @SerializedName("name") val key: String,
        @SerializedName("displayName") val label: String? = null,
        @SerializedName("required") val required: Boolean = false,
    ) : FormField() {
        override val isRequired: Boolean get() = required
    }
}

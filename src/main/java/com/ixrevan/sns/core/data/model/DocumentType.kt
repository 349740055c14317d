package com.ixrevan.sns.core.data.model

import android.os.Parcelable
import app.imageutil.Strings
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize

/**
 * A verification step type as the server names it (IDENTITY, SELFIE, APPLICANT_DATA, ...).
 */
@Parcelize
@JsonAdapter(DocumentType.Adapter::class)
data class DocumentType(val value: String) : Parcelable {

    /** The icon key for this type. */
    fun iconKey(): String = value.lowercase()

    /** The title from the string dictionary. */
    fun title(strings: Strings): CharSequence = strings.getString("sns_step_${value}_title") ?: value

    /** The subtitle from the string dictionary. */
    fun subtitle(strings: Strings): CharSequence = strings.getString("sns_step_${value}_subtitle") ?: ""

    /** Steps with images take the applicant's review comment when they have none of their own. */
    fun inheritsApplicantReviewComment(): Boolean = value != APPLICANT_DATA && value != QUESTIONNAIRE

    class Adapter : TypeAdapter<DocumentType>() {
        override fun write(out: JsonWriter, type: DocumentType?) {
            out.value(type?.value)
        }

        override fun read(reader: JsonReader): DocumentType = DocumentType(reader.nextString())
    }

    companion object {
        const val APPLICANT_DATA = "APPLICANT_DATA"
        const val QUESTIONNAIRE = "QUESTIONNAIRE"

        @JvmStatic
        fun of(value: String?): DocumentType = DocumentType(value ?: "")
    }
}

@Parcelize
enum class IdentitySide(val value: String) : Parcelable {
    Front("FRONT_SIDE"),
    Back("BACK_SIDE");

    companion object {
        @JvmStatic
        fun of(value: String?): IdentitySide? = values().firstOrNull { it.value == value }
    }
}

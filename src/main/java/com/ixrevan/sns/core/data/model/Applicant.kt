package com.ixrevan.sns.core.data.model

import android.os.Parcelable
import app.form.Questionnaire
import com.google.gson.annotations.SerializedName
import com.ixrevan.sns.core.data.model.remote.Metavalue
import kotlinx.parcelize.Parcelize
import model.Agreement
import model.DocumentMeta
import model.FormField

/**
 * The applicant of the session as the server holds it.
 */
@Parcelize
data class Applicant(
    @SerializedName("id") val id: String,
    @SerializedName("country") val country: String? = null,
    @SerializedName("lang") val language: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("info") val info: ApplicantInfo? = null,
    @SerializedName("fields") val fields: List<Metavalue>? = null,
    @SerializedName("review") var review: ApplicantReview = ApplicantReview(),
    @SerializedName("agreement") val agreement: Agreement? = null,
    @SerializedName("questionnaires") val questionnaires: List<Questionnaire>? = null,
    @SerializedName("idDocs") val idDocs: List<DocumentMeta>? = null,
    @SerializedName("requiredIdDocs") private val requiredIdDocs: RequiredIdDocs? = null,
) : Parcelable {

    /** The required documents with the data fields each asks for. */
    val documents: RequiredIdDocs get() = requiredIdDocs ?: RequiredIdDocs()

    val applicantId: String get() = id

    /** The custom fields' values, as the applicant data form reads them. */
    val metadata: List<Metavalue>? get() = fields

    val reviewStatus: ReviewStatusType? get() = review.reviewStatus

    fun metasFor(type: DocumentType): List<DocumentMeta> = idDocs.orEmpty().filter { it.idDocType == type.value }

    fun getDocument(type: DocumentType): DocumentMeta? = metasFor(type).firstOrNull()

    fun isApproved(): Boolean = review.reviewStatus == ReviewStatusType.Completed &&
        review.result?.reviewAnswer == ReviewAnswerType.Green

    fun isRejected(): Boolean = review.reviewStatus == ReviewStatusType.Completed &&
        review.result?.reviewAnswer == ReviewAnswerType.Red

    fun isFinalRejected(): Boolean = isRejected() && review.result?.reviewRejectType == ReviewRejectType.Final

    @Parcelize
    data class RequiredIdDocs(
        @SerializedName("docSets") val infos: List<DocSet> = emptyList(),
    ) : Parcelable

    /** One required document and the standard and custom fields its data step shows. */
    @Parcelize
    data class DocSet(
        @SerializedName("idDocSetType") val type: DocumentType,
        @SerializedName("fields") val standardFields: List<FormField.Standard>? = null,
        @SerializedName("customFields") val addressFields: List<FormField.Custom>? = null,
    ) : Parcelable

    @Parcelize
    data class ApplicantReview(
        @SerializedName("reviewStatus") val reviewStatus: ReviewStatusType? = ReviewStatusType.Init,
        @SerializedName("reviewResult") val result: ReviewResult? = null,
    ) : Parcelable

    @Parcelize
    data class ReviewResult(
        @SerializedName("reviewAnswer") val reviewAnswer: ReviewAnswerType? = null,
        @SerializedName("reviewRejectType") val reviewRejectType: ReviewRejectType? = null,
        @SerializedName("moderationComment") val moderationComment: String? = null,
        @SerializedName("clientComment") val comment: String? = null,
    ) : Parcelable

    @Parcelize
    data class ApplicantInfo(
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("middleName") val middleName: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("addresses") val addresses: List<Map<String, String>>? = null,
        @SerializedName("dob") val dob: String? = null,
        @SerializedName("gender") val gender: String? = null,
        @SerializedName("tin") val tin: String? = null,
        @SerializedName("nationality") val nationality: String? = null,
        @SerializedName("legalName") val legalName: String? = null,
        @SerializedName("placeOfBirth") val placeOfBirth: String? = null,
        @SerializedName("stateOfBirth") val stateOfBirth: String? = null,
        @SerializedName("countryOfBirth") val countryOfBirth: String? = null,
    ) : Parcelable
}

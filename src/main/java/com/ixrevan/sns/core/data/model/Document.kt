package com.ixrevan.sns.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A required document (verification step) of the applicant with what was submitted for it.
 */
@Parcelize
data class Document(
    @SerializedName("type") val type: DocumentType,
    @SerializedName("country") val country: String? = null,
    @SerializedName("result") val result: Result? = null,
) : Parcelable {

    val review: ReviewResult? get() = result?.reviewResult

    val isSubmitted: Boolean get() = !result?.ids.isNullOrEmpty() || result?.submitted == true

    val isReviewing: Boolean get() = isSubmitted && review?.reviewAnswer == null

    val isApproved: Boolean get() = review?.reviewAnswer == ReviewAnswerType.Green

    val isRejected: Boolean get() = review?.reviewAnswer == ReviewAnswerType.Red

    @Parcelize
    data class Result(
        @SerializedName("imageIds") val ids: List<Int>? = null,
        @SerializedName("submitted") val submitted: Boolean = false,
        @SerializedName("reviewResult") val reviewResult: ReviewResult? = null,
    ) : Parcelable

    @Parcelize
    data class ReviewResult(
        @SerializedName("reviewAnswer") val reviewAnswer: ReviewAnswerType? = null,
        @SerializedName("moderationComment") val moderationComment: String? = null,
        @SerializedName("comment") val comment: String? = null,
    ) : Parcelable {
        /** The text shown to the applicant: the moderator's comment, else the inherited one. */
        fun shownComment(): String? = moderationComment?.takeIf { it.isNotEmpty() } ?: comment
    }
}

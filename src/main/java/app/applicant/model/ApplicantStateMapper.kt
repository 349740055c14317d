package app.applicant.model

import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewStatusType

/**
 * Where the applicant stands, as the SDK reports it to the host.
 */
enum class ApplicantState { Initial, Incomplete, Pending, Approved, Rejected, FinalRejected }

object ApplicantStateMapper {

    /**
     * Null when there is nothing to report yet (no required documents).
     */
    fun map(applicant: Applicant, documents: List<Document>): ApplicantState? = when {
        documents.isEmpty() -> null
        applicant.isApproved() -> ApplicantState.Approved
        applicant.isFinalRejected() -> ApplicantState.FinalRejected
        applicant.isRejected() -> ApplicantState.Rejected
        applicant.reviewStatus == ReviewStatusType.Pending || applicant.reviewStatus == ReviewStatusType.Queued ->
            ApplicantState.Pending
        documents.none { it.isSubmitted } -> ApplicantState.Initial
        documents.all { it.isSubmitted } -> ApplicantState.Pending
        else -> ApplicantState.Incomplete
    }
}

/**
 * Completes a required document with what the applicant holds: a document without its own country
 * takes the applicant's.
 */
class DocumentMapper(private val applicant: Applicant) : (Document) -> Document {
    override fun invoke(document: Document): Document =
        if (document.country.isNullOrEmpty()) document.copy(country = applicant.country ?: applicant.info?.country) else document
}

/**
 * Fields of the applicant data form that are not sent as info fields: e-mail and phone go to the
 * applicant itself.
 */
object FieldFilters {
    private val excluded = setOf("email", "phone")

    fun isExcluded(key: String): Boolean = key in excluded
}

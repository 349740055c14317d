/*
 * Loads the current applicant and its required documents, brings the applicant's language into
 * line with the device locale, and pushes a derived status to the common repository before
 * returning both. The id read from settings serves as the token for both repositories. Every step
 * runs in sequence inside one try, and any exception becomes a failure mapped through ErrorMapper.
 */
package usecase

import app.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.model.Applicant
import app.applicant.model.ApplicantStateMapper
import app.applicant.model.DocumentMapper
import repository.CommonRepository
import services.ServiceLocator
import settings.SettingsRepository
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewStatusType
import usecase.base.ErrorMapper

class GetApplicantDataAndUpdateStatusIfNeededUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val settingsRepository: SettingsRepository,
) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.settingsRepository,
    )

    data class ApplicantData(
        val applicant: Applicant,
        val documents: List<Document>
    ) {
        override fun toString(): String = buildString {
            append("SNSApplicantData(applicant=$applicant, ")
            append("documents=$documents)")
        }
    }

    /**
     * The force flag goes to both the applicant fetch and the documents fetch. An exception from a
     * side-effect call such as updateLanguage or updateStatus also yields a failure, not a partial
     * result.
     */
    suspend operator fun invoke(force: Boolean): Result<ApplicantData> {
        try {
            val accessToken = settingsRepository.getApplicantId()
            val applicant = commonRepository.getApplicant(accessToken, force)

            // The comparison ignores case, so "en" against "EN" sends no update; the local
            // applicant object keeps its old language either way.
            with(commonRepository.getLocale().language) {
                if (!this.equals(applicant.language, ignoreCase = true)) {
                    commonRepository.updateLanguage(applicant.id, this)
                }
            }

            // Rejected documents without a moderation comment take the comment of the applicant's review.
            val appToken = applicantRepository.getRequiredDocuments(accessToken, force)
                .map(DocumentMapper(applicant))
                .map {
                    if (it.type.inheritsApplicantReviewComment() && it.isRejected && it.review?.moderationComment.isNullOrEmpty()) {
                        // If result is null, it stays null, and if reviewResult is null it stays
                        // null too, so such a document passes through unchanged.
                        it.copy(result = it.result?.copy(reviewResult = it.result?.reviewResult?.copy(comment = applicant.review.result?.comment)))
                    } else {
                        it
                    }
                }

            // An applicant still in Init with every required document submitted gets its review reloaded.
            applicant.run {
                // An empty document list counts as all submitted; the reloaded review is written
                // into the same applicant object that is later mapped and returned.
                if (reviewStatus == ReviewStatusType.Init && (appToken.isEmpty() || appToken.all { it.isSubmitted })) {
                    review = applicantRepository.getApplicant(accessToken)
                }
            }

            // This runs after any review reload, so the mapper sees the refreshed review, and a
            // null state sends no update.
            ApplicantStateMapper.map(applicant, appToken)?.also { state ->
                commonRepository.updateStatus(state)
            }

            return Result.success(ApplicantData(applicant, appToken))
        } catch (exception: Exception) {
            return Result.failure(ErrorMapper.map(commonRepository, exception))
        }
    }
}

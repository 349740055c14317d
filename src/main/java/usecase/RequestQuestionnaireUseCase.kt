/*
 * Loads the applicant's questionnaire in one chain. It reads getApplicantId from settings, fetches
 * the applicant with that value, finds the QUESTIONNAIRE document and fetches the questionnaire by
 * that document's id. The fetched questionnaire is paired with a QuestionnaireSubmit built from
 * the same value and the applicant's questionnaires, and any exception is returned as
 * Result.failure.
 */
package usecase

import app.applicant.ApplicantRepository
import repository.CommonRepository
import services.ServiceLocator
import app.form.QuestionnaireResponse
import app.form.QuestionnaireSubmit
import settings.SettingsRepository
import com.ixrevan.sns.core.data.model.DocumentType

class RequestQuestionnaireUseCase(
    private val commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
    private val applicantRepository: ApplicantRepository
) {

    constructor(servicesProvider: ServiceLocator) : this(
        servicesProvider.commonRepository,
        servicesProvider.settingsRepository,
        servicesProvider.applicantRepository
    )

    data class QuestionnaireInfo(
        val questionnaireResponse: QuestionnaireResponse,
        val questionnaireSubmitModel: QuestionnaireSubmit?,
    )

    suspend fun invoke(): Result<QuestionnaireInfo> {
        return try {
            val baseUrl = settingsRepository.getApplicantId()
            val applicant = commonRepository.getApplicant(baseUrl)
            val questionnaireDoc =
                applicant.getDocument(DocumentType("QUESTIONNAIRE"))
            // The id is used first and fileId only when the id is null. An empty id is not null,
            // so it does not fall back to fileId and fails the check below.
            val id = questionnaireDoc?.id ?: questionnaireDoc?.fileId
            // A missing or empty id makes require throw IllegalArgumentException, which the catch
            // turns into Result.failure, so getQuestionnaire is not called without an id.
            require(!id.isNullOrEmpty())
            val questionnaire = applicantRepository.getQuestionnaire(id)
            val info =  QuestionnaireInfo(questionnaire, QuestionnaireSubmit(baseUrl, applicant.questionnaires))
            Result.success(info)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

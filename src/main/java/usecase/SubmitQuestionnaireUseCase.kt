/*
 * Submits a questionnaire after giving each found section an items entry, inserting an empty map
 * where items is null, and returns the repository's response or any exception as a Result.
 */
package usecase

import app.applicant.ApplicantRepository
import app.form.QuestionnaireResponse
import app.form.QuestionnaireSubmit
import app.form.findSection

class SubmitQuestionnaireUseCase(
    private val applicantRepository: ApplicantRepository,
) {

    suspend fun invoke(questionnaire: QuestionnaireSubmit): Result<QuestionnaireResponse> {
        return try {
            // The lambda parameter shadows the method's questionnaire argument, so findSection
            // below runs on each inner questionnaire.
            questionnaire.questionnaires?.forEach { questionnaire ->
               questionnaire.sections?.forEach {
                   val section = questionnaire.findSection(it.key)
                   if (section != null && section["items"] == null) {
                       // The put happens only when the section is actually a MutableMap; otherwise
                       // the cast yields null and that section is sent unchanged.
                       @Suppress("UNCHECKED_CAST")
                       (section as? MutableMap<String, Any?>)?.put("items", emptyMap<String, Any?>())
                   }
               }
            }

            val result = applicantRepository.submitQuestionnaire(questionnaire)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

/*
 * Base flow for uploading one document: run loads the stored applicant and its required documents,
 * picks a country, deletes any images already recorded for that document type, and then calls the
 * subclass's upload. Any exception on the way is passed through handleError and returned as
 * Either.Left. On success, the uploaded list is wrapped in Either.Right.
 */
package usecase

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import app.applicant.ApplicantRepository
import either.Either
import com.ixrevan.sns.core.data.model.Applicant
import repository.CommonRepository
import settings.SettingsRepository
import usecase.BaseUseCase

abstract class BaseUploadUseCase<P : BaseUploadUseCase.UploadParams>(
    commonRepository: CommonRepository,
    protected val applicantRepository: ApplicantRepository,
    protected val settingsRepository: SettingsRepository
) : BaseUseCase<P, List<RemoteIdDoc>, Exception>(commonRepository) {

    override suspend fun run(params: P): Either<Exception, List<RemoteIdDoc>> {
        return try {
            val applicantId = settingsRepository.getApplicantId()
            val applicant = commonRepository.getApplicant(applicantId)
            val requiredDocuments = applicantRepository.getRequiredDocuments(applicantId, force = true)
            // The country is taken from the first source that has one: the explicit param, the
            // first required document with a non-empty country, the applicant's country, and
            // finally the fixed "ATA". For example, a null param with document countries [null,
            // "DEU"] yields "DEU".
            val country = params.country ?: requiredDocuments.firstOrNull { !it.country.isNullOrEmpty() }?.country ?: applicant.country ?: "ATA"
            with(requiredDocuments.firstOrNull { it.type == params.document.type }) {
                val actualIds = this?.result?.ids ?: emptyList()
                // Skip deleting when the applicant has no id
                applicant.id?.takeIf { it.isNotEmpty() }?.also { id ->
                    actualIds.forEach { applicantRepository.deleteImage(id, it) }
                }
            }
            Either.Right(upload(params, applicant, country))
        } catch (e: Exception) {
            Either.Left(handleError(e))
        }
    }

    abstract suspend fun upload(params: P, applicant: Applicant, country: String): List<RemoteIdDoc>

    abstract class UploadParams(val document: Document, val country: String? = null)

}

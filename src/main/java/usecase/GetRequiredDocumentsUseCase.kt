/*
 * Fetches the required documents for the applicant id stored in settings, maps them against the
 * applicant, and updates the common status as a side effect, using BaseUseCase's run contract with
 * Either. Unlike the combined use case, it does no language sync, comment inheritance or review
 * reload.
 */
package usecase

import app.applicant.ApplicantRepository
import app.applicant.model.ApplicantStateMapper
import app.applicant.model.DocumentMapper
import repository.CommonRepository
import services.ServiceLocator
import settings.SettingsRepository
import com.ixrevan.sns.core.data.model.Document
import either.Either
import usecase.BaseUseCase

class GetRequiredDocumentsUseCase(
    commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<GetRequiredDocumentsUseCase.Params, List<Document>, Exception>(
    commonRepository
) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.settingsRepository,
    )

    data class Params(val force: Boolean = false)

    override suspend fun run(params: Params): Either<Exception, List<Document>> = try {
        val accessToken = settingsRepository.getApplicantId()
        val applicant = commonRepository.getApplicant(accessToken, params.force)
        Either.Right(
            applicantRepository.getRequiredDocuments(accessToken, params.force).map(DocumentMapper(applicant)).also {
                ApplicantStateMapper.map(applicant, it)?.also { state ->
                    commonRepository.updateStatus(state)
                }
            }
        )
    } catch (exception: Exception) {
        Either.Left(handleError(exception))
    }
}

/*
 * Confirms a verification code for the current applicant as a BaseUseCase taking Params with a
 * verification id and a code. run reads the applicant id from settings and passes it with both
 * params to confirmVerification. The response comes back as Either.Right, and any Exception is
 * caught and returned as Either.Left, so callers get no thrown exceptions.
 */
package usecase

import app.applicant.ApplicantRepository
import repository.CommonRepository
import services.ServiceLocator
import app.form.RequestCodeResponse
import settings.SettingsRepository
import either.Either
import usecase.BaseUseCase

class CheckCodeUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
    private val applicantRepository: ApplicantRepository
) : BaseUseCase<CheckCodeUseCase.Params, RequestCodeResponse, Exception>(commonRepository) {

    data class Params(
        val verificationId: String,
        val code: String
    )

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.settingsRepository,
        serviceLocator.applicantRepository,
    )

    override suspend fun run(params: Params): Either<Exception, RequestCodeResponse> {
        return try {
            val token = settingsRepository.getApplicantId()
            val response = applicantRepository.confirmVerification(token, params.verificationId, params.code)
            Either.Right(response)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}

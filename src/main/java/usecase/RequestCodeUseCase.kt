/*
 * Builds a code request from the caller's identifier type and value, sends it through the
 * applicant repository and returns the response wrapped in Either. The class plugs into
 * BaseUseCase by overriding run. The secondary constructor takes all three repositories from a
 * ServiceLocator, and the common repository goes only to the base class.
 */
package usecase

import app.applicant.ApplicantRepository
import repository.CommonRepository
import services.ServiceLocator
import app.form.RequestCode
import app.form.RequestCodeResponse
import settings.SettingsRepository
import either.Either

class RequestCodeUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
    private val applicantRepository: ApplicantRepository
) : BaseUseCase<RequestCodeUseCase.Params, RequestCodeResponse, Exception>(
    commonRepository
) {
    constructor(servicesProvider: ServiceLocator) : this(
        servicesProvider.commonRepository,
        servicesProvider.settingsRepository,
        servicesProvider.applicantRepository,
    )

    /**
     * Exceptions from reading settings or sending the request are caught and returned as
     * Either.Left, so callers branch on the result instead of handling a throw.
     */
    override suspend fun run(params: Params): Either<Exception, RequestCodeResponse> {
        return try {
            val baseUrl = settingsRepository.getApplicantId()
            // The target type is always the fixed value "applicant"; only the identifier type and
            // value come from the caller.
            val request = RequestCode(
                targetType = "applicant",
                identifierType = params.identifierType,
                identifier = params.identifier
            )
            // The getApplicantId value is passed to sendRequest as its first argument, alongside
            // the request.
            val data = applicantRepository.sendRequest(baseUrl, request)
            Either.Right(data)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }

    data class Params(
        val identifierType: String,
        val identifier: String
    )
}

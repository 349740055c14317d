/*
 * Fetches the applicant for the id stored in settings and returns it as Either.Right, or passes
 * any thrown Exception through handleError into Either.Left.
 */
package app.domain

import either.Either
import services.ServiceLocator
import com.ixrevan.sns.core.data.model.Applicant
import repository.CommonRepository
import settings.SettingsRepository
import usecase.BaseUseCase

class GetApplicantUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<GetApplicantUseCase.Params, Applicant, Exception>(commonRepository) {
    /**
     * Both repositories come from the service locator.
     */
    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository,
        settingsRepository = serviceLocator.settingsRepository,
    )

    /**
     * force is passed to the repository as forceUpdate and is false unless the caller sets it.
     */
    class Params(val force: Boolean = false)

    override suspend fun run(params: Params): Either<Exception, Applicant> {
        return try {
            // The applicant id is read from settings on every run, so a changed setting applies to the
            // next call.
            val borrower = commonRepository.getApplicant(
                applicantId = settingsRepository.getApplicantId(),
                forceUpdate = params.force,
            )
            Either.Right(borrower)
        } catch (e: Exception) {
            Either.Left(handleError(e))
        }
    }
}

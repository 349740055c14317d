/*
 * Exposes the repository's token flow for the session's access token, wrapped in a Result. The
 * token is read from the session once, at construction, so this instance keeps using that value.
 */
package usecase

import app.applicant.ApplicantRepository
import repository.CommonRepository
import services.ServiceLocator
import kotlinx.coroutines.flow.Flow
import usecase.base.ErrorMapper

class GetApplicantUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val accessToken: String,
) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.session.accessToken,
    )

    /**
     * Only exceptions thrown by the observeToken call itself become a failure; errors raised while
     * collecting the returned flow are not caught here.
     */
    operator fun invoke(): Result<Flow<String>> = try {
        Result.success(applicantRepository.observeToken(accessToken))
    } catch (exception: Exception) {
        Result.failure(ErrorMapper.map(commonRepository, exception))
    }
}

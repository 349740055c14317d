package usecase

import app.applicant.ApplicantRepository
import app.applicant.model.Applicant
import app.common.CommonRepository
import app.di.ServiceLocator
import usecase.base.ErrorMapper

class GetApplicantUseCase(
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository,
    private val accessToken: String,
) {

    /**
     * The session's access token is read once at construction; this instance keeps using that
     * value.
     */
    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.session.accessToken,
    )

    /**
     * Not suspending; any Exception from observeToken becomes a failed Result.
     */
    operator fun invoke(): Result<Applicant> = try {
        Result.success(applicantRepository.observeToken(accessToken))
    } catch (exception: Exception) {
        Result.failure(ErrorMapper.map(commonRepository, exception))
    }
}

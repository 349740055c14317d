package app.domain

import repository.CommonRepository
import usecase.base.ErrorMapper
import model.Agreement
import com.ixrevan.sns.core.data.model.Applicant
import services.ServiceLocator

/**
 * Wraps the repository call so that callers receive a Result and never an exception.
 */
class SendAgreementUseCase(private val commonRepository: CommonRepository) {

    constructor(serviceLocator: ServiceLocator) : this(serviceLocator.commonRepository)

    /**
     * Sends an applicant agreement unless the applicant already has one.
     *
     * @param applicant The applicant.
     * @param agreement The agreement to be sent.
     * @return A [Result] containing the updated applicant or an error.
     */
    suspend operator fun invoke(applicant: Applicant, agreement: Agreement): Result<Applicant> = try {
        Result.success(
            if (applicant.agreement == null) {
                // Only an applicant without an agreement reaches the repository. The applicant it
                // returns becomes the result.
                commonRepository.sendAgreement(applicant, agreement)
            } else {
                // An existing agreement is kept: nothing is sent and the applicant comes back
                // unchanged.
                applicant
            }
        )
    } catch (e: Exception) {
        Result.failure(ErrorMapper.map(commonRepository, e))
    }
}

/*
 * Fetches the agreement from the common repository and returns it as Either.Right, or passes any
 * thrown Exception through handleError into Either.Left. Params carries no data.
 */
package app.domain

import either.Either
import services.ServiceLocator
import model.Agreement
import repository.CommonRepository
import usecase.BaseUseCase

internal class GetAgreementUseCase(
    commonRepository: CommonRepository,
) : BaseUseCase<GetAgreementUseCase.Params, Agreement, Exception>(commonRepository) {
    /**
     * Takes the repository from the service locator.
     */
    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository,
    )

    class Params

    override suspend fun run(params: Params): Either<Exception, Agreement> {
        return try {
            val agreement = commonRepository.getAgreement()
            Either.Right(agreement)
        } catch (e: Exception) {
            Either.Left(handleError(e))
        }
    }
}

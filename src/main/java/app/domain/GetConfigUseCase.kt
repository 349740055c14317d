/*
 * Fetches the app config for the session's flow name and returns it as Either.Right, or returns
 * the handled error as Either.Left for any thrown Exception.
 */
package app.domain

import either.Either
import services.ServiceLocator
import model.AppConfig
import repository.CommonRepository
import usecase.BaseUseCase

class GetConfigUseCase(
    commonRepository: CommonRepository,
    private val flowName: String?,
) : BaseUseCase<GetConfigUseCase.Params, AppConfig, Exception>(commonRepository) {
    /**
     * The flow name is read once here, so a later session change does not reach an existing
     * instance, and null is passed on unchanged.
     */
    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository,
        flowName = serviceLocator.session.flowName,
    )

    class Params

    override suspend fun run(params: Params): Either<Exception, AppConfig> {
        return try {
            val config = commonRepository.getConfig(
                flowName = flowName,
            )
            Either.Right(config)
        } catch (e: Exception) {
            Either.Left(handleError(e))
        }
    }
}

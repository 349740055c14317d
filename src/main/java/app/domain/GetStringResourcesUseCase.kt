/*
 * Fetches the string resources for the session language and keeps only entries whose values are
 * Strings, returning Either.Right or the handled error as Either.Left.
 */
package app.domain

import either.Either
import services.ServiceLocator
import repository.CommonRepository
import usecase.BaseUseCase

internal class GetStringResourcesUseCase(
    commonRepository: CommonRepository,
    private val language: String,
) : BaseUseCase<GetStringResourcesUseCase.Params, Map<String, String>, Exception>(commonRepository) {
    /**
     * The language is read once at construction, so an existing instance keeps using it.
     */
    constructor(serviceLocator: ServiceLocator) : this(
        commonRepository = serviceLocator.commonRepository,
        language = serviceLocator.session.locale.language,
    )

    class Params

    override suspend fun run(params: Params): Either<Exception, Map<String, String>> {
        return try {
            // Non-String values are dropped, so for example {a=x, b=1} becomes {a=x}, and the cast
            // that follows cannot fail.
            val res = commonRepository.getStringResources(language)
                .filterValues { it is String }
                .map { it.key to it.value as String }
                .toMap()
            Either.Right(res)
        } catch (e: Exception) {
            Either.Left(handleError(e))
        }
    }
}

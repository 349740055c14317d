package usecase

import either.Either
import repository.CommonRepository
import usecase.base.ErrorMapper

/**
 * A use case runs once per call with its params and gives a value or an error.
 */
abstract class BaseUseCase<in P, out R, out E : Exception>(protected val commonRepository: CommonRepository) {

    abstract suspend fun run(params: P): Either<E, R>

    fun handleError(e: Exception): Exception = ErrorMapper.map(commonRepository, e)
}

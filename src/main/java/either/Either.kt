package either

/**
 * Represents a value of two possible types (a disjoint union.)
 * Instances of [Either] are either an instance of [Left] or [Right].
 */
sealed class Either<out L, out R> {

    /** Represents the left side of [Either]. */
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    /** Represents the right side of [Either]. */
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * The class is sealed with two subclasses, so exactly one of these is true.
     */
    val isRight get() = this is Right<R>
    val isLeft get() = this is Left<L>
}

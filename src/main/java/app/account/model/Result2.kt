/*
 * Sealed two-sided result whose instances are either a Success or a Failure.
 */
package app.account.model

sealed class Result2<out V, out E> {
    /**
     * Maps only the side that is held; mapError and map pass the other side through unchanged.
     */
    fun <V2, E2> fold(successMapping: (V) -> V2, errorMapping: (E) -> E2): Result2<V2, E2> = when (this) {
        is Success -> Success(successMapping(value))
        is Failure -> Failure(errorMapping(value))
    }

    fun <E2> mapError(mapping: (E) -> E2): Result2<V, E2> = fold({ it }, mapping)

    fun <V2> map(mapping: (V) -> V2): Result2<V2, E> = fold(mapping, { it })
}

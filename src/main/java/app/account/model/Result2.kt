package app.account.model

sealed class Result2 {
    /**
     * Keeps the variant: a Success stays a Success and a Failure stays a Failure.
     */
    fun fold(successMapping: (Any?) -> Any?, errorMapping: (Any?) -> Any?): Result2 = when (this) {
        is Success -> Success(successMapping(value))
        is Failure -> Failure(errorMapping(value))
    }

    fun mapError(mapping: (Any?) -> Any?): Result2 = fold({ it }, mapping)

    fun map(mapping: (Any?) -> Any?): Result2 = fold(mapping, { it })
}

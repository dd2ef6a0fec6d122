package app.account.model

/**
 * Holds the error value; map leaves it unchanged and only mapError changes it.
 */
data class Failure(val value: Any?): Result2()

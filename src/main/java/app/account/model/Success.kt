package app.account.model

/**
 * Holds the result value; mapError leaves it unchanged and only map changes it.
 */
data class Success(val value: Any?): Result2()

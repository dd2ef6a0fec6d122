/*
 * Failure side of Result2; error is just another name for value.
 */
package app.account.model

data class Failure<out E>(val value: E): Result2<Nothing, E>() {
    val error: E get() = value
}

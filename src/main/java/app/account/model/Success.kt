/*
 * Success side of Result2; data is just another name for value.
 */
package app.account.model

data class Success<out V>(val value: V): Result2<V, Nothing>() {
    val data: V get() = value
}

/*
 * Wraps a value that consume() hands out once; every later call returns null.
 */
package app.core.network

data class Consumable<T>(private val data: T, private var consumed: Boolean = false) {

    fun consume(): T? {
        return if (!consumed) {
            consumed = true
            data
        } else {
            null
        }
    }
}

/*
 * Runs its initializer anew on every property read, so nothing is cached.
 */
package app.inject

import kotlin.reflect.KProperty

class LazyDelegate internal constructor(
    private val initializer: () -> Any?,
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return initializer()
    }
}

/*
 * Runs the block on a new ValueStore and wraps its values.
 */
package app.inject

internal fun buildProviders(block: ValueStore.() -> Unit): ProviderMap {
    return ProviderMap(ValueStore().apply(block).values)
}

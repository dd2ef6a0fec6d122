/*
 * Wraps a class-to-provider map, forwarding every Map call to it.
 */
package app.inject

class ProviderMap internal constructor(
    private val providers: Map<Class<*>, Provider>
) : Map<Class<*>, Provider> by providers

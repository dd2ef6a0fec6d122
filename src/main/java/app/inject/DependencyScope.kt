/*
 * Merges the modules' providers into one table, with later modules overriding earlier ones per
 * class, and resolves a class through the parent chain first. A parent's provider still receives
 * this requesting scope.
 */
package app.inject

class DependencyScope(modules: List<ProviderMap>, private val parent: DependencyScope? = null) {
    private val providers = hashMapOf<Class<*>, Provider>()

    init {
        for (module in modules) {
            providers.putAll(module)
        }
    }

    private fun resolveInstance(clazz: Class<*>): Any {
        return requireDefinition(clazz).get(this)
    }

    private fun requireDefinition(clazz: Class<*>): Provider {
        return findDefinition(clazz) ?: error("No definition found for ${clazz.simpleName}")
    }

    // The parent scope's definitions take precedence over this scope's own.
    private fun findDefinition(clazz: Class<*>): Provider? {
        return parent?.findDefinition(clazz) ?: providers[clazz]
    }

    /**
     * Yields null rather than failing when no scope in the chain defines the class.
     */
    operator fun get(clazz: Class<*>): Any? {
        return findDefinition(clazz)?.get(this)
    }
}

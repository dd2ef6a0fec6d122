package app.inject

// Creates its value on first request and returns the cached instance afterwards.
data class Provider internal constructor(private val create: (DependencyScope) -> Any) {
    private var value: Any? = null

    /**
     * Synchronized so concurrent first requests run create only once; null means not created yet.
     */
    @Synchronized
    internal fun get(component: DependencyScope): Any {
        return value ?: create(component).also {
            value = it
        }
    }
}

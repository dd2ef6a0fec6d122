package app.debug

/**
 * True on beta builds or in test environments, computed once on first access.
 */
object Feature {
    @JvmStatic
    val isEnabled: Boolean by lazy { BuildFlags.isBeta() || TestEnvironment.isTestEnvironment() }
}

package app.auth2

/**
 * Keeps a single lazily created instance of the cookie cleaner.
 */
object CookieCleanerHolder {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls create one CookieCleaner.
     */
    private val cleanerLazy = lazy { CookieCleaner() }
    fun getCleaner(): CookieCleaner = cleanerLazy.value

}

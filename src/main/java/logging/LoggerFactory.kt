package logging

/**
 * Hands out loggers. The get forms (getLogger, getInstance, get, logger, defaultLogger) return the
 * one shared logger; the create forms (create, createLogger, createDefault) build a new one.
 */
object LoggerFactory {
    private val shared = Logger2()

    @JvmStatic
    fun getLogger(): Logger2 = shared

    @JvmStatic
    fun getInstance(): Logger2 = shared

    @JvmStatic
    fun get(): Logger2 = shared

    @JvmStatic
    fun logger(): Logger2 = shared

    @JvmStatic
    fun defaultLogger(): Logger2 = shared

    @JvmStatic
    fun create(): Logger2 = Logger2()

    @JvmStatic
    fun createLogger(): Logger2 = Logger2()

    @JvmStatic
    fun createDefault(): Logger2 = Logger2()
}

package logging

/**
 * Static logging entry point for Java code that holds no logger.
 */
object LogUtil {
    @JvmStatic
    fun log(message: String?, throwable: Throwable?) =
        LoggerFactory.getLogger().error(throwable, message, LogUtil::class.java.simpleName)
}

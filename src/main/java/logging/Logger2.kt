package logging

import android.util.Log

/**
 * The app's logger. Every call ends in [android.util.Log] under the tag the caller passes (its
 * class or function name); a code above 0 and the stack trace of a throwable go into the message.
 * The forms differ only in level: log and info write INFO, debug DEBUG, warn/warning WARN, and
 * error/logError/logException/exception ERROR.
 */
class Logger2 {

    fun log(message: String?, tag: String? = null) = write(Log.INFO, 0, null, message, tag)

    fun log(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.INFO, severity, throwable, message, tag)

    fun debug(message: String?, tag: String? = null) = write(Log.DEBUG, 0, null, message, tag)

    fun debug(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.DEBUG, severity, throwable, message, tag)

    fun logDebug(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.DEBUG, severity, throwable, message, tag)

    fun info(message: String?, tag: String? = null) = write(Log.INFO, 0, null, message, tag)

    fun logInfo(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.INFO, severity, throwable, message, tag)

    fun warn(message: String?, tag: String? = null) = write(Log.WARN, 0, null, message, tag)

    fun warn(exception: Throwable?, message: String?, tag: String?) =
        write(Log.WARN, 0, exception, message, tag)

    fun warn(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.WARN, severity, throwable, message, tag)

    fun warning(message: String?, tag: String? = null) = write(Log.WARN, 0, null, message, tag)

    fun warning(exception: Throwable?, message: String?, tag: String?) =
        write(Log.WARN, 0, exception, message, tag)

    fun logWarning(message: String?, tag: String? = null) = write(Log.WARN, 0, null, message, tag)

    fun logWarning(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.WARN, severity, throwable, message, tag)

    /**
     * A warning meant for the developers: something in the app's setup that should be changed.
     */
    fun devWarning(message: String?, tag: String?) = write(Log.WARN, 0, null, message, tag)

    fun error(message: String?, tag: String? = null) = write(Log.ERROR, 0, null, message, tag)

    fun error(exception: Throwable?, message: String?, tag: String?) =
        write(Log.ERROR, 0, exception, message, tag)

    fun error(severity: Int, throwable: Throwable?, message: String?, tag: String?) =
        write(Log.ERROR, severity, throwable, message, tag)

    fun logError(message: String?, tag: String? = null) = write(Log.ERROR, 0, null, message, tag)

    fun logError(exception: Throwable?, message: String?, tag: String?) =
        write(Log.ERROR, 0, exception, message, tag)

    fun logError(severity: Int, error: Throwable?, message: String?, tag: String?) =
        write(Log.ERROR, severity, error, message, tag)

    fun logException(exception: Throwable?, message: String?, tag: String?) =
        write(Log.ERROR, 0, exception, message, tag)

    /**
     * An unexpected failure reported without its throwable (e.g. from a coroutine handler).
     */
    fun exception(message: String?, tag: String?) = write(Log.ERROR, 0, null, message, tag)

    /**
     * Notes that a screen was shown; the screen's class name is the message.
     */
    fun logScreen(screenName: String?) = write(Log.INFO, 0, null, "screen: $screenName", SCREEN_TAG)

    private fun write(priority: Int, severity: Int, throwable: Throwable?, message: String?, tag: String?) {
        val text = buildString {
            if (severity > 0) append('[').append(severity).append("] ")
            append(message ?: "")
            if (throwable != null) append('\n').append(Log.getStackTraceString(throwable))
        }
        Log.println(priority, if (tag.isNullOrEmpty()) DEFAULT_TAG else tag, text)
    }

    private companion object {
        const val DEFAULT_TAG = "App"
        const val SCREEN_TAG = "Screen"
    }
}

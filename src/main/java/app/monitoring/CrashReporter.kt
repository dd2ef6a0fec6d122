/*
 * Installs a process-wide uncaught exception handler when constructed. On a crash it sends an
 * APP_CRASH event to the listener, blocks the crashing thread for 500 ms, and then hands the
 * exception to the handler that was the default before this one.
 */
package app.monitoring

import com.lorrovia.sdk.ubform.Logger
import lorrovia.SystemEventData
import events.SystemEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class CrashReporter {

    private var crashListener: ((SystemEventData) -> Unit)? = null

    /**
     * Read before replacing it, so the previous handler still runs afterwards. If it is null,
     * nothing further happens.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val crashHandler = Thread.UncaughtExceptionHandler { thread: Thread, e: Throwable ->
        runBlocking {
            crashListener?.invoke(SystemEventData().apply { put("systemEvent", SystemEvent.APP_CRASH) })
            delay(500)
        }
        defaultHandler?.uncaughtException(thread, e)
    }

    init {
        try {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        } catch (securityException: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }

    fun setCrashListener(block: (SystemEventData) -> Unit) {
        crashListener = block
    }

}

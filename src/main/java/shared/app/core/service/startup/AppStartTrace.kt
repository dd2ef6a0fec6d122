package shared.app.core.service.startup

import android.os.Process
import android.os.SystemClock
import logging.LoggerFactory

/**
 * Traces the app's start: how long after the process started its first screen was created.
 */
object AppStartTrace {

    @JvmStatic
    fun begin() {
        val sinceProcessStart = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        LoggerFactory.getLogger().info("First screen created $sinceProcessStart ms after process start", AppStartTrace::class.java.simpleName)
    }
}

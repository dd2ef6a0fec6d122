/*
 * Sends crash, exit and launch events from both sources to one listener. start() replaces any
 * listeners already set on the tracker and the reporter. Events that arrive before start() or
 * while no listener is set are dropped.
 */
package app.monitoring

import lorrovia.SystemEventData

class SystemEventRouter(
    private val lifecycleTracker: AppLifecycleTracker,
    private val crashReporter: CrashReporter
) {

    private var listener: ((SystemEventData) -> Unit)? = null

    fun setListener(block: (SystemEventData) -> Unit) {
        listener = block
    }

    fun start() {
        crashReporter.setCrashListener(::onAppCrashed)
        lifecycleTracker.setExitListener(::onAppExit)
        lifecycleTracker.setLaunchListener(::onAppLaunch)
    }

    private fun onAppCrashed(event: SystemEventData) {
        listener?.invoke(event)
    }

    private fun onAppExit(event: SystemEventData) {
        listener?.invoke(event)
    }

    private fun onAppLaunch(event: SystemEventData) {
        listener?.invoke(event)
    }

}

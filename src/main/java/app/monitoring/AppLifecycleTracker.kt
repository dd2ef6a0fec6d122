/*
 * Infers app launch and app exit from activity lifecycle callbacks by keeping a set of live
 * activity hash codes. Launch fires on the first callback that finds the set empty, guarded by a
 * flag so that it fires once per session. Exit fires when a stop leaves the set empty, unless a
 * configuration change was flagged just before. Listeners must be set before the callbacks arrive,
 * or those events are lost.
 */
package app.monitoring

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import lorrovia.SystemEventData
import events.SystemEvent

class AppLifecycleTracker :
    Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {

    /**
     * Being a set, repeated adds from the start, resume and pause callbacks keep one entry per
     * activity.
     */
    private val activeActivities = LinkedHashSet<Int>()

    private var exitListener: ((SystemEventData) -> Unit)? = null
    fun setExitListener(block: (SystemEventData) -> Unit) {
        exitListener = block
    }

    private var launchListener: ((SystemEventData) -> Unit)? = null
    fun setLaunchListener(block: (SystemEventData) -> Unit) {
        launchListener = block
    }

    private var launched = false
    /**
     * If fromConfigChange is true and activities are tracked, the call is ignored. Otherwise the
     * launched flag lets only the first call after construction or after an exit notify.
     */
    fun notifyLaunch(fromConfigChange: Boolean = false) {
        if (fromConfigChange && activeActivities.size > 0) return
        if (launched) return
        launched = true

        launchListener?.invoke(
            SystemEventData().apply {
                put("systemEvent", SystemEvent.APP_LAUNCH)
                put("currentTimeMillis", System.currentTimeMillis())
            }
        )
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activeActivities.size == 0) {
            notifyLaunch()
        }
        activeActivities.add(activity.hashCode())
        isPaused = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivities.size == 0) {
            notifyLaunch()
        }
        activeActivities.add(activity.hashCode())
        // While this is true, onConfigurationChanged does not flag a change, so the next stop can
        // report an exit.
        isPaused = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activeActivities.size == 0) {
            notifyLaunch()
        }
        activeActivities.add(activity.hashCode())
        isPaused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        /* no-op */
    }

    override fun onActivityStarted(activity: Activity) {
        if (activeActivities.size == 0) {
            notifyLaunch()
        }
        activeActivities.add(activity.hashCode())
        isPaused = false
    }

    private var configChanging = false
    /**
     * A flag set by a configuration change is used up by the first stop that follows. For example,
     * with one activity rotated, the stop empties the set but returns early: there is no exit
     * event, and launched stays true.
     */
    override fun onActivityStopped(activity: Activity) {
        activeActivities.remove(activity.hashCode())
        if (configChanging) {
            configChanging = false
            return
        }
        if (activeActivities.isEmpty()) {
            // Reset so that the next callback that finds the set empty reports a new launch.
            launched = false
            exitListener?.invoke(
                SystemEventData().apply {
                    put("systemEvent", SystemEvent.APP_EXIT)
                    put("currentTimeMillis", System.currentTimeMillis())
                }
            )
        }
    }

    private var isPaused: Boolean = false
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Flagged only while activities are tracked and isPaused is false.
        if (activeActivities.size > 0 && !isPaused) {
            configChanging = true
        }
    }

    override fun onLowMemory() {
        /* no-op */
    }

    override fun onTrimMemory(level: Int) {
        /* no-op */
    }

}

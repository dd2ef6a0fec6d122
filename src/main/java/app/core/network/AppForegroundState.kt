/*
 * Records the app's start and stop lifecycle events as a Boolean in LiveData, shared through a
 * single companion instance. The value stays unset until the first ON_START or ON_STOP arrives.
 */
package app.core.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.livedata.asLiveData

class AppForegroundState : LifecycleObserver {
    private val foreground = MutableLiveData<Boolean>()

    val liveForeground: LiveData<Boolean>
        get() = foreground.asLiveData()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appInBackground() {
        // setValue must run on the main thread, which is where lifecycle callbacks are delivered.
        foreground.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appInForeground() {
        foreground.value = true
    }

    companion object {
        @JvmField
        val instance = AppForegroundState()
    }
}

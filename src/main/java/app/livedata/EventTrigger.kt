package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] of [Unit] that signals an event: each call emits once, and view models map
 * the emissions into state transitions. trigger, fire, call, action and invoke are the same call
 * under the names the view models use.
 */
class EventTrigger : MutableLiveData<Unit>() {

    @MainThread
    fun trigger() {
        value = Unit
    }

    @MainThread
    fun fire() = trigger()

    @MainThread
    fun call() = trigger()

    @MainThread
    fun action() = trigger()

    @MainThread
    operator fun invoke() = trigger()
}

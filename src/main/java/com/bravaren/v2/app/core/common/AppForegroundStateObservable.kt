/*
 * Turns app lifecycle events into a boolean foreground state. ON_STOP passes false to the holder's
 * n, and ON_START passes true. Callers read that same holder as LiveData through
 * getForegroundState, which runs LiveDataUtils.prepare on it before returning it.
 */
package com.bravaren.v2.app.core.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.c0
import app.shared.common.android.arch.lifecycle.livedata.LiveDataUtils

class AppForegroundStateObservable : LifecycleObserver {

    private var foregroundState = c0<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appInBackground() {
        foregroundState.n(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appInForeground() {
        foregroundState.n(true)
    }

    fun getForegroundState(): LiveData<Boolean> {
        val state = foregroundState
        LiveDataUtils.prepare(state)
        return state
    }

    companion object {
        /**
         * The annotated handlers fire only after this shared instance is added as an observer to a
         * lifecycle.
         */
        @JvmField
        val instance = AppForegroundStateObservable()
    }
}

/*
 * Sets up process-wide services at startup and routes remote update configuration to the user.
 * onCreate stores the instance, hooks AppForegroundState into the process lifecycle, and registers
 * itself for activity callbacks and a background-restriction receiver, then starts observeConfig.
 * The activity callbacks keep currentActivity pointing at the latest created or resumed activity.
 * handleConfigUpdate uses that activity to apply each config emission in place, or else launches
 * an update screen. The companion holds a shared executor, a coroutine scope, and several aliases
 * for the application context and the executor.
 */
package com.renrilor.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v2.app.core.common.RestrictBackgroundStatusReceiver
import app.debug.Feature
import app.di.AppDependencies
import intents.createUpdateIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.LoggerFactory
import app.core.network.AppForegroundState
import app.state.AppUpdateConfig
import app.state.Services
import update.UpdateConfigHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class Renrilor : Application(), Application.ActivityLifecycleCallbacks {
    val component: AppDependencies by lazy {
        AppDependencies(this)
    }

    /**
     * Set on create and resume, and cleared on pause or destroy only when that same activity is
     * leaving, so it is null between a pause and the next resume.
     */
    private var currentActivity: Activity? = null

    /**
     * An activity that implements UpdateConfigHandler applies the config itself; otherwise,
     * including when no activity is current, an update screen is started from the application
     * context.
     */
    private fun handleConfigUpdate(updateConfig: AppUpdateConfig) {
        val activity = this.currentActivity
        if (activity is UpdateConfigHandler) {
            activity.onAppUpdate(updateConfig)
        } else {
            this.startActivity(createUpdateIntent(updateConfig, this))
        }
    }

    private fun observeConfig() {
        val configSource = Services.config
        val configLive = configSource.flow.asLiveData()
        // Both observers are registered forever and never removed, so they last as long as the
        // process. Each flow emission reaches handleConfigUpdate, and each switch to foreground
        // triggers a refresh.
        configLive.observeForever { handleConfigUpdate(it) }
        AppForegroundState.instance.liveForeground.observeForever {
            isForeground ->
                if (isForeground) {
                    configSource.refresh()
                }
        }
        // Also refresh once at startup unless the device is definitely offline.
        if (!NetworkStateMonitor.isDefinitelyOffline()) {
            configSource.refresh()
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        LoggerFactory.getLogger().debug(-1, null, "onActivityCreated", activity.javaClass.simpleName)
        this.currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        LoggerFactory.getLogger().debug(-1, null, "onActivityResumed", activity.javaClass.simpleName)
        this.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        LoggerFactory.getLogger().debug(-1, null, "onActivityPaused", activity.javaClass.simpleName)
        // The identity check keeps a late pause of an older activity from clearing a newer one
        // that was already created or resumed.
        if (activity == this.currentActivity) {
            this.currentActivity = null
        }

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        LoggerFactory.getLogger().debug(-1, null, "onActivityDestroyed", activity.javaClass.simpleName)
        if (activity == this.currentActivity) {
            this.currentActivity = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that getInstance works for anything the rest of onCreate sets off.
        instance = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundState.instance)
        registerActivityLifecycleCallbacks(this)
        // This broadcast reaches only receivers registered at run time.
        registerReceiver(RestrictBackgroundStatusReceiver(), IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED))
        // A failure to enable WebView debugging is only logged as a warning, so startup continues.
        if (Feature.isEnabled) {
            try {
                WebView.setWebContentsDebuggingEnabled(true)
            } catch (e: Exception) {
                LoggerFactory.getLogger().warn(e, "WebView is not found", Renrilor::class.java.simpleName)
            }
        }
        observeConfig()
    }

    companion object {
        @JvmStatic
        val executor: ThreadPoolExecutor

        val applicationScope: CoroutineScope by lazy {
            // SupervisorJob keeps one failing child coroutine from cancelling the others or the
            // scope.
            CoroutineScope(SupervisorJob())
        }

        init {
            // The pool has a core size of 1 and an unbounded queue. It adds threads beyond the
            // core only when the queue refuses a task, which this queue never does, so submitted
            // tasks run one at a time in order.
            executor = ThreadPoolExecutor(
                1,
                4,
                0,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable?>()
            )
        }

        @JvmStatic
        @get:JvmName("appContextValue")
        lateinit var appContext: Context

        /**
         * The other names callers read the application context by; all give [appContext].
         */
        @JvmStatic
        fun getAppContext(): Context = appContext

        @JvmStatic
        fun appContext(): Context = appContext

        @JvmStatic
        fun requireAppContext(): Context = appContext

        @JvmStatic
        fun getContext(): Context = appContext

        val applicationContext: Context
            get() = appContext

        val applicationScopeLazy: Context
            get() = appContext

        private lateinit var instance: Renrilor

        /**
         * The running application, set at the start of [onCreate].
         */
        @JvmStatic
        fun getInstance(): Renrilor = instance

        /**
         * The other names Java callers give [executor].
         */
        @JvmStatic
        fun getBackgroundExecutor(): ExecutorService = executor

        @JvmStatic
        fun getSharedExecutor(): ExecutorService = executor

        @JvmStatic
        fun getExecutorService(): ExecutorService = executor
    }
}

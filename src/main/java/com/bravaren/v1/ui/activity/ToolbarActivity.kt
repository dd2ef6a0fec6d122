/*
 * Base activity that wraps a subclass's view binding inside a shared toolbar layout and drives an
 * offline StatusIndicator from NetworkStateMonitor and LoadingIndicator. onCreate inflates the
 * toolbar screen, sets it as content and adds the root of inflateContent into its container;
 * subclasses then call applyToolbarModel, which creates the indicator only when the model asks for
 * it. Each resume adds a weak observer to LoadingIndicator (removed again in onPause), and the
 * first resume also starts observing the network LiveData for the activity's lifetime.
 * StatusIndicator message mode is global state: going definitely offline switches it to alternate
 * messages, and refreshNetworkState resets it to default messages before checking again in the
 * background.
 */
package com.bravaren.v1.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import androidx.viewbinding.ViewBinding
import app.auth.RegistrationApi
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v2.app.core.domain.model.LoginError
import com.renrilor.android.presentation.activity.BaseTrackingActivity
import app.network2.ConnectivityStatus
import app.layout.binding.ToolbarScreenBinding
import intents.createLoginIntent
import app.version.LoadingIndicator
import logging.LoggerFactory
import offline.OfflineIndicatorHost
import app.status.StatusIndicator
import app.booking2.BackgroundTaskRunner
import app.selfservice.ToolbarViewModel
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * Shows a toolbar screen with a content container for the layout of the inheriting activity
 * and updates the offline indicators depending on the network state.
 */
abstract class ToolbarActivity<T : ViewBinding> : BaseTrackingActivity(), StatusIndicator.DismissListener,
    OfflineIndicatorHost {
    /**
     * The message is the capabilities array as text, such as "[12, 16]", or "null" when no network
     * is known.
     */
    class OfflineIndicatorException(networkCapabilities: IntArray?) : Exception(networkCapabilities.contentToString())

    class OfflineIndicatorAfterFailedRequestException(networkCapabilities: IntArray?) :
        Exception(networkCapabilities.contentToString())

    private val requestListeners = BackgroundTaskRunner()
    private var networkOfflineIndicator: StatusIndicator? = null
    /**
     * Replaced on every resume; onPause removes the current instance from LoadingIndicator.
     */
    private var networkObserver: WeakActivityObserver? = null
    /**
     * observeNetworkState runs on every resume, but the LiveData observer is bound to this
     * activity's lifecycle and must be added only once per instance.
     */
    private var networkStateObserved = false

    /**
     * Set in onCreate, so applyToolbarModel may only be called after onCreate has run.
     */
    protected lateinit var toolbarBinding: ToolbarScreenBinding

    /**
     * Content binding of the inheriting activity, attached to the content container of the ToolbarScreen.
     */
    protected lateinit var binding: T

    /**
     * Inflates the Activity-specific content layout.
     */
    abstract fun inflateContent(): T

    /**
     * Hides the Toolbar when no model is given, otherwise applies the data from the provided model.
     */
    protected fun applyToolbarModel(toolBarViewModel: ToolbarViewModel?) {
        // With no model, the toolbar is hidden and any existing offline indicator is left as it
        // is.
        if (toolBarViewModel == null) {
            toolbarBinding.toolbar.isVisible = false
        } else {
            toolbarBinding.toolbar.isVisible = true
            setActionBar(toolbarBinding.toolbar)
            toolbarBinding.firstImage.isVisible = toolBarViewModel.showBackButton
            if (toolBarViewModel.showTitle) {
                toolbarBinding.titleText.isVisible = true
                toolbarBinding.titleText.text = getString(toolBarViewModel.titleResId)
            } else toolbarBinding.titleText.isVisible = false
            // Offline indicator views keep their space but stay invisible when the indicator is enabled
            toolbarBinding.thirdImage.visibility = if (toolBarViewModel.showOfflineIndicator) View.INVISIBLE else View.GONE
            toolbarBinding.fourthImage.visibility = if (toolBarViewModel.showOfflineIndicator) View.INVISIBLE else View.GONE
            toolbarBinding.bottomPanel.root.visibility =
                if (toolBarViewModel.showOfflineIndicator) View.INVISIBLE else View.GONE
            // A new indicator is created on each call that enables it; otherwise the field is
            // null, which makes network updates and refreshes skip the indicator.
            networkOfflineIndicator = if (toolBarViewModel.showOfflineIndicator) {
                StatusIndicator(
                    this,
                    this,
                    toolbarBinding.thirdImage,
                    toolbarBinding.fourthImage,
                    toolbarBinding.bottomPanel.root
                )
            } else {
                null
            }
            toolbarBinding.secondImage.isVisible = toolBarViewModel.showCloseButton
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar screen must be inflated and set as content before inflateContent, because
        // the subclass content goes into its container.
        toolbarBinding = ToolbarScreenBinding.inflate(layoutInflater)
        // Apply the initial layout for the ToolbarScreen
        val screenView = toolbarBinding.root
        setContentView(screenView)
        // Add the individual sub-layout for the currently visualized activity
        binding = inflateContent()
        // Link the sub-layout into its container in the ToolbarScreen
        toolbarBinding.contentLayout.addView(binding.root)
        // The first image acts as back and the second as close; whether they are visible is
        // decided in applyToolbarModel.
        toolbarBinding.firstImage.setOnClickListener { navigateBack() }
        toolbarBinding.secondImage.setOnClickListener { finishActivity() }
    }

    open fun navigateBack() {
        // Routed through the back dispatcher so callbacks registered there can intercept it;
        // subclasses may override this.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Closes the Activity
     */
    private fun finishActivity() {
        finish()
    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the indicator's views still belong to a live
        // activity.
        releaseOfflineIndicator()
        super.onDestroy()
    }

    private fun releaseOfflineIndicator() {
        networkOfflineIndicator?.release()
    }

    fun launchLogin(autoLoginError: LoginError?) {
        startActivity(createLoginIntent(autoLoginError, this))
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun refreshNetworkState() {
        // Default messages are restored before the request runs; only a failed request while
        // offline switches back to alternate messages.
        StatusIndicator.useDefaultMessages()
        requestListeners.runAsync(object : RegistrationApi.RegistrationListener {
            override fun onSuccess(content: String?, method: String?) {
                networkOfflineIndicator?.refresh()
            }

            override fun onError(statusCode: Int, method: String?) {
                // isOffline covers both DEFINITELY_OFFLINE and the unvalidated state.
                if (NetworkStateMonitor.isOffline) {
                    LoggerFactory.getLogger().logException(
                        OfflineIndicatorAfterFailedRequestException(NetworkStateMonitor.capabilities),
                        ToolbarActivity::class.java.simpleName,
                        ""
                    )
                    StatusIndicator.useAlternateMessages()
                }
            }
        })
    }

    override fun onDismissed() {
        // Dismissing the indicator triggers a new background check.
        refreshNetworkState()
    }

    override fun onLoginRequired() {
        launchLogin(null)
    }

    private fun observeNetworkState() {
        networkObserver = WeakActivityObserver(this)
        LoadingIndicator.getInstance().addObserver(networkObserver)
        // Reapplies alternate messages on resume if the device went offline while the activity was
        // paused, because the LiveData observer does not re-deliver an unchanged value.
        if (NetworkStateMonitor.isDefinitelyOffline) {
            StatusIndicator.useAlternateMessages()
        }

        if (networkStateObserved) return
        networkStateObserved = true
        // distinctUntilChanged ignores repeated posts of the same status, for example ONLINE from
        // both registration and the first callback.
        NetworkStateMonitor.getNetworkStateLiveData().distinctUntilChanged().observe(this) { networkState ->
            LoggerFactory.getLogger().debug("Network state: $networkState", ToolbarActivity::class.java.name)
            when (networkState) {
                ConnectivityStatus.DEFINITELY_OFFLINE -> {
                    // Only activities that show an indicator log and switch messages.
                    if (networkOfflineIndicator != null) {
                        LoggerFactory.getLogger().logException(
                            OfflineIndicatorException(NetworkStateMonitor.capabilities),
                            ToolbarActivity::class.java.simpleName,
                            ""
                        )
                        StatusIndicator.useAlternateMessages()
                        networkOfflineIndicator?.refresh()
                    }
                }
                else -> if (StatusIndicator.alternateMode)
                    refreshNetworkState()
            }
        }
    }

    override fun onPause() {
        LoadingIndicator.getInstance().deleteObserver(networkObserver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        observeNetworkState()
    }

    private class WeakActivityObserver(activity: ToolbarActivity<*>) : Observer {
        /**
         * The weak reference keeps LoadingIndicator's observer list from holding on to a finished
         * activity.
         */
        private val activityRef: WeakReference<ToolbarActivity<*>> = WeakReference(activity)

        override fun update(syncState: Observable, `object`: Any?) {
            val activity = activityRef.get()
            // Updates for a collected or destroyed activity are ignored, so no indicator is
            // refreshed on dead views.
            if (activity != null && !activity.isDestroyed) {
                activityRef.get()?.networkOfflineIndicator?.refresh()
            }
        }
    }
}

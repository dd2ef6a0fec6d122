/*
 * Tracks the device's default network through ConnectivityManager and publishes it as a
 * three-valued ConnectivityStatus in a LiveData, with boolean queries over the current value.
 * startMonitoringNetworkConnectivity registers a callback for the default network and then seeds
 * the state from the active network, so both paths go through the same capability mapping. Every
 * update uses postValue, so observers get it on the main thread later, and the query methods can
 * briefly return the previous status right after a change. The raw capabilities array is stored
 * next to the status for callers that report it, and stopMonitoringNetworkConnectivity unregisters
 * the callback but leaves the last status in place.
 */
package com.bravaren.v1.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrilor.android.Renrilor
import app.network.client.ToggleState
import app.network2.ConnectivityStatus
import logging.LoggerFactory

object NetworkStateMonitor : ToggleState {

    /**
     * Starts as ONLINE, so isOnline is true before monitoring starts or before the first update
     * arrives.
     */
    private val networkState = MutableLiveData(ConnectivityStatus.ONLINE)

    // Capabilities of the last reported network, null once it is lost
    var capabilities: IntArray? = null

    private object NetworkCapabilityCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Overwritten on every capability change, so it always describes the most recently
            // reported network.
            capabilities = networkCapabilities.capabilities
            val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Order matters, because VALIDATED wins over INTERNET. For example, INTERNET without
            // VALIDATED gives the unvalidated state, and neither capability gives
            // DEFINITELY_OFFLINE.
            when {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ->
                    networkState.postValue(ConnectivityStatus.ONLINE)
                hasInternet ->
                    networkState.postValue(ConnectivityStatus.NETWORK_EXISTS_BUT_INTERNET_ACCESS_NOT_VALIDATED)
                else ->
                    networkState.postValue(ConnectivityStatus.DEFINITELY_OFFLINE)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            networkState.postValue(ConnectivityStatus.DEFINITELY_OFFLINE)
            // Cleared after the offline status is posted; readers may see the new null before
            // observers receive the posted status.
            capabilities = null
        }
    }

    /**
     * Sets the status from the current active network right after registration. When capabilities
     * are known, it reuses the callback's mapping by calling it directly.
     */
    private fun updateNetworkState(connMgr: ConnectivityManager) {
        val network: Network? = connMgr.activeNetwork
        val networkCapabilities = connMgr.getNetworkCapabilities(network)
        when {
            network == null ->
                networkState.postValue(ConnectivityStatus.DEFINITELY_OFFLINE)
            // A network is present but reports no capabilities, so it is treated like a network
            // whose internet access is not validated, not as offline.
            networkCapabilities == null ->
                networkState.postValue(ConnectivityStatus.NETWORK_EXISTS_BUT_INTERNET_ACCESS_NOT_VALIDATED)
            else ->
                NetworkCapabilityCallback.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    /**
     * True for both non-online states; isDefinitelyOffline covers only DEFINITELY_OFFLINE.
     */
    override fun isOffline(): Boolean =
        networkState.value == ConnectivityStatus.DEFINITELY_OFFLINE || networkState.value == ConnectivityStatus.NETWORK_EXISTS_BUT_INTERNET_ACCESS_NOT_VALIDATED

    override fun isDefinitelyOffline(): Boolean =
        networkState.value == ConnectivityStatus.DEFINITELY_OFFLINE

    fun getNetworkStateLiveData(): LiveData<ConnectivityStatus> {
        return networkState
    }

    /**
     * False in both the DEFINITELY_OFFLINE state and the unvalidated state.
     */
    fun isOnline(): Boolean {
        return (networkState.value == ConnectivityStatus.ONLINE)
    }

    fun startMonitoringNetworkConnectivity() {
        val connMgr = Renrilor.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connMgr != null) {
            // Registration comes before the manual read, and both post values; the value posted
            // last is the one observers end up seeing.
            connMgr.registerDefaultNetworkCallback(NetworkCapabilityCallback)
            updateNetworkState(connMgr)
        } else {
            // Without a ConnectivityManager, nothing updates the status, so it keeps its current
            // value (ONLINE if it was never changed).
            LoggerFactory.getLogger().log(-1, null, "Error can not register networkstateListener.", NetworkStateMonitor::class.java.name)
        }
    }

    @Keep
    fun stopMonitoringNetworkConnectivity() {
        val connMgr = Renrilor.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connMgr != null) {
            // Only stops updates; the status and capabilities keep their last values.
            connMgr.unregisterNetworkCallback(NetworkCapabilityCallback)
        }
    }
}

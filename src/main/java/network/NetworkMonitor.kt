/*
 * Reports to a listener whether any network with internet capability is present. Construction
 * registers a callback for internet-capable networks, so the monitor starts listening as soon as
 * it exists. On each available or lost event it re-checks all known networks and sends the
 * resulting boolean to the listener, even when that value has not changed. isAvailable runs the
 * same check on demand, and shutdown unregisters the callback.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkStatusSource.StatusListener,
) : NetworkStatusSource {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onNetworkChanged(network, true)
        override fun onLost(network: Network) = onNetworkChanged(network, false)
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback,
        )
    }

    private fun onNetworkChanged(network: Network, available: Boolean) =
        updateAvailability(network, available)

    override fun isAvailable(): Boolean =
        connectivityManager.allNetworks.any { hasInternetCapability(it) }

    override fun shutdown() =
        connectivityManager.unregisterNetworkCallback(callback).let {}

    private fun hasInternetCapability(network: Network): Boolean =
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    private fun updateAvailability(changedNetwork: Network, isNowAvailable: Boolean) {
        // The network named in the event is judged by the event's flag rather than by a capability
        // lookup, so a network that was just lost counts as unavailable.
        val anyAvailable = connectivityManager.allNetworks.any { network ->
            if (network == changedNetwork) isNowAvailable else hasInternetCapability(network)
        }
        listener.onAvailabilityChanged(anyAvailable)
    }
}

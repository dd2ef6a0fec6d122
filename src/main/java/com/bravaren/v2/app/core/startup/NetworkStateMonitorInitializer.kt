/*
 * Starts connectivity monitoring in NetworkStateMonitor at startup, after the app context and
 * logger are ready. EcomApiInitializer depends on this initializer.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import com.bravaren.v1.common.network.NetworkStateMonitor

class NetworkStateMonitorInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        NetworkStateMonitor.startMonitoringNetworkConnectivity()
    }


    override fun dependencies() = listOf(
        AppContextInitializer::class.java,
        LoggerInitializer::class.java
    )
}

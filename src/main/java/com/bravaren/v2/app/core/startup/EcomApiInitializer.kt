/*
 * Configures the shared EcomApi client at startup. It passes the hosting endpoint, the default
 * title, an HTTP client builder carrying two cookie network interceptors, the app's cache
 * directory and the network state monitor.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import androidx.startup.Initializer
import app.resources.HttpClients
import com.bravaren.api.EcomApi
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.renrilor.android.network.model.MobilePortalApiCookieInterceptor
import app.core.id.HostUrls
import app.network.CookieInterceptor

class EcomApiInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        EcomApi.initialize(
            HostUrls.getHostingEndpoint(),
            HostUrls.getDefaultTitle(),
            HttpClients.createBuilder()
                .addNetworkInterceptor(CookieInterceptor())
                .addNetworkInterceptor(MobilePortalApiCookieInterceptor()),
            context.cacheDir,
            NetworkStateMonitor,
        )
    }

    /**
     * NetworkStateMonitorInitializer is listed so the monitor has started before EcomApi receives
     * it.
     */
    override fun dependencies() = listOf(
        AppContextInitializer::class.java,
        LoggerInitializer::class.java,
        NetworkStateMonitorInitializer::class.java
    )
}

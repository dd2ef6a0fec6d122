/*
 * Builds one Retrofit instance on first use and returns that same instance afterwards. The lazy
 * block reads the host URL and creates an OkHttp client with timeouts, a cache-override
 * interceptor and a disk cache, then adds a Moshi converter that includes the deeplink adapter.
 */
package com.renrilor.android.network

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.renrilor.android.Renrilor
import com.renrilor.android.network.adapter.DeeplinkJsonAdapter
import com.squareup.moshi.Moshi
import app.core.id.AppVersionProvider
import app.core.id.HostUrls
import app.resources.HttpClients
import app.network.client.CacheOverrideInterceptor
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS
import okhttp3.Cache

internal object ApiServiceHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build the client only
     * once; the base URL read here stays fixed for the life of this instance.
     */
    private val lazyApi = lazy {
        val baseUrl = HostUrls.getHostingUrl()

        val client = HttpClients
            .createBuilder()
            .connectTimeout(AppVersionProvider.shortTimeoutMillis.toLong(), MILLISECONDS)
            .readTimeout(AppVersionProvider.shortTimeoutMillis.toLong(), MILLISECONDS)
            .writeTimeout(AppVersionProvider.longTimeoutMillis.toLong(), MILLISECONDS)
            .addInterceptor(CacheOverrideInterceptor(NetworkStateMonitor))
            .cache(
                Cache(
                    File(Renrilor.getAppContext().cacheDir, "ew_okhttp"),
                    1024*1024*5
                )
            )
            .build()


        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(DeeplinkJsonAdapter.getLazyInstance()).build()
                )
            )
            .build()
    }

    val api: Retrofit
        get() = lazyApi.value
}

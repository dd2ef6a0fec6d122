package app.network.client

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

internal class CacheOverrideInterceptor(private val deviceOnlineStatus:ToggleState) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Definitely offline means cache only. When nothing is cached, OkHttp answers FORCE_CACHE
        // with a 504.
        return if(!deviceOnlineStatus.isDefinitelyOffline()) {
            // Request to network
            chain.proceed(chain.request())
        } else {
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .cacheControl(
                        // Request and return data from cache only, without checking if it is stale or not
                        CacheControl.FORCE_CACHE)
                    .build()
            )
        }
    }
}

/*
 * Adds each held interceptor to the given OkHttp builder in constructor order, which is the order
 * OkHttp runs them in, then builds the client.
 */
package app.network.client

import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal class InterceptorSet(vararg interceptors: Interceptor) {

    private val interceptors: Array<out Interceptor> = interceptors

    fun configure(httpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        for (interceptor in interceptors) {
            httpClientBuilder.addInterceptor(interceptor)
        }
        return httpClientBuilder.build()
    }
}

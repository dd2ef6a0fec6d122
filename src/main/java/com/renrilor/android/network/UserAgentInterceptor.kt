/*
 * Sets a fixed User-Agent header on every request that passes through OkHttp.
 */
package com.renrilor.android.network

import android.os.Build
import app.core.id.AppVersionProvider
import app.core.id.VersionProvider
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(appSettings: VersionProvider = AppVersionProvider()) : Interceptor {

    /**
     * For example, display version 1.2.3 on Android 13 gives "Android App/1.2.3 (Android 13;
     * Build/<incremental>)".
     */
    val userAgent: String = "Android App/${appSettings.displayVersion} (Android ${Build.VERSION.RELEASE}; Build/${Build.VERSION.INCREMENTAL})"

    private fun addUserAgentHeader(request: Request): Request {
        // header() replaces any existing User-Agent value instead of adding a second one.
        return request.newBuilder()
            .header("User-Agent", userAgent)
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addUserAgentHeader(chain.request()))
    }

}

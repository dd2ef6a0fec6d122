/*
 * OkHttp interceptor that lets each request proceed, then checks whether the request behind the
 * response exactly matches one of two login endpoints. If it matches, the response's Set-Cookie
 * headers are parsed and passed to CookieStoreManager. The response is returned unchanged either
 * way.
 */
package com.renrilor.android.network.model

import com.renrilor.android.network.CookieStoreManager
import app.core.id.HostUrls
import java.io.IOException
import okhttp3.Cookie
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class MobilePortalApiCookieInterceptor : Interceptor {
    companion object {
        // login endpoints whose Set-Cookie headers are stored
        private val WHITELIST: Set<String> = setOf(
            HostUrls.mobilePortalBaseUrl() + "v1/account/Login",
            HostUrls.mobilePortalBaseUrl() + "v2/account/Login"
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        // This is the URL of the request that produced the response, which can differ from the one
        // sent after a redirect. The match is an exact string comparison, so an added query or
        // trailing slash skips storage.
        val url: String = response.request.url.toString()

        if (!WHITELIST.contains(url)) {
            return response
        }

        // Headers that Cookie.parse rejects are dropped. The remaining cookies take their default
        // domain and path from the response's request URL.
        val cookies: List<Cookie> = response.headers("Set-Cookie")
            .mapNotNull { c -> Cookie.parse(response.request.url, c) }
        // This is called even when the list is empty.
        CookieStoreManager.getInstance().storeCookies(cookies)
        return response
    }
}

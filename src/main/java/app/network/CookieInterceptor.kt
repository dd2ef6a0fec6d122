/*
 * Adds the stored portal cookies to every outgoing OkHttp request as one Cookie header joined by
 * semicolons.
 */
package app.network

import app.auth.token.CredentialsPreferences
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val preferences = CredentialsPreferences()
        val cookies = preferences.getPortalCookies().orEmpty()

        var request = chain.request()

        // With no stored cookies, including a null list, the request is sent unchanged and gets no
        // Cookie header.
        if (cookies.isNotEmpty()) {
            request = request.newBuilder()
                .addHeader("Cookie", cookies.joinToString(";"))
                .build()
        }

        return chain.proceed(request)
    }
}

/*
 * Uses the WebView CookieManager as OkHttp's cookie store. Response cookies are written under the
 * response's scheme and host, merged into CookieStoreManager's portal set, and then flushed. For a
 * request, the manager is first switched to the portal store, then cookies are read for the portal
 * URL, whatever URL is being requested. If no manager is available, nothing is saved and requests
 * get no cookies.
 */
package com.renrilor.android.network

import android.webkit.CookieManager
import com.renrilor.android.network.CookieStoreManager.CookieStoreType.MOBILE_PORTAL
import app.core.id.HostUrls
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.webutil.SafeCookieManager

/**
 * It synchronizes cookies between OkHttp and WebView.
 * */
internal class WebViewCookieJar : CookieJar {

    /**
     * The manager is fetched once, on first cookie use, and a null result is kept.
     */
    private val cookieManagerLazy = lazy {
        SafeCookieManager.getCookieManager()
    }
    private val cookieManager: CookieManager?
        get() = cookieManagerLazy.value

    /**
     * Both methods lock this jar, so a store switch and a cookie read never interleave with a
     * save.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieManager?.let { cm ->
            cookies.forEach {
                cm.setCookie(url.scheme + "://" + url.host, it.toString())
            }

            CookieStoreManager.getInstance().storeCookies(cookies)
            cm.flush()
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = mutableListOf<Cookie>()
        cookieManager?.let {
            // This must come before getCookie so that the manager holds portal cookies and not AEM
            // ones.
            CookieStoreManager.getInstance().switchStore(MOBILE_PORTAL)

            // Every "booking/" substring is removed from the portal path before it is used as the
            // cookie URL.
            val cookieUrl = HostUrls.getPortalPath().replace("booking/", "")
            val urlAsHttpUrl = cookieUrl.toHttpUrlOrNull()

            val stringCookies = it.getCookie(cookieUrl)
            // A lone ";" or an unparsable URL gives no cookies, and any entry that Cookie.parse
            // rejects is dropped.
            if (stringCookies != null && stringCookies != ";" && urlAsHttpUrl != null) {
                stringCookies.split(";").forEach { cookie ->
                    Cookie.parse(urlAsHttpUrl, cookie)?.let { parsedCookie ->
                        cookies.add(parsedCookie)
                    }
                }
            }
        }
        return cookies
    }
}

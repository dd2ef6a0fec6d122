/*
 * Keeps portal cookies in credential preferences and switches the WebView CookieManager between
 * two cookie sets. Switching to AEM first saves the portal cookies currently in the manager,
 * clears it and loads the caller's cookies. Switching to MOBILE_PORTAL clears the manager and
 * reloads the stored portal cookies. lastAppliedCookieStore is saved to preferences and records
 * which set is active, so a repeat switch to the portal store does nothing. storeCookies merges
 * newly received cookies into the stored set by name.
 */
package com.renrilor.android.network

import android.webkit.CookieManager
import com.renrilor.android.network.CookieStoreManager.CookieStoreType.AEM
import com.renrilor.android.network.CookieStoreManager.CookieStoreType.MOBILE_PORTAL
import app.core.id.HostUrls
import kotlin.properties.Delegates
import okhttp3.Cookie
import app.auth.token.CredentialsPreferences

class CookieStoreManager internal constructor(
    private val accountSharedPrefsApi: CredentialsPreferences,
    private val cookieManager: CookieManager = CookieManager.getInstance()
) {

    /**
     * The first value is read from preferences at construction, and the observer writes every
     * later assignment back, even when the value is unchanged.
     */
    private var lastAppliedCookieStore: CookieStoreType by
        Delegates.observable(accountSharedPrefsApi.getLastUsedCookieStore()) { _, _, newValue ->
            accountSharedPrefsApi.setLastUsedCookieStore(newValue)
        }

    companion object {
        private val lazyInstance = lazy {
            CookieStoreManager(CredentialsPreferences())
        }

        fun getInstance(): CookieStoreManager = lazyInstance.value
    }

    /**
     * getCookie returns a header-style string such as "a=1; b=2", or null when there are none;
     * this turns it into ["a=1", "b=2"].
     */
    private fun readCookies(cookieManager: CookieManager, url: String): List<String>? {
        return cookieManager.getCookie(url)
            ?.split(";")
            ?.map { it.trim() }
    }

    private fun mergeCookies(cookies: List<String>) {
        val storedCookies = accountSharedPrefsApi.getPortalCookies().orEmpty()

        // A cookie's name is the text before the first "=", so "a=3; path=/" has the name "a".
        val newCookieNames = cookies.map {
            it.substringBefore("=")
        }
        // A new cookie replaces any stored cookie with the same name, e.g. stored {"a=1","b=2"}
        // plus ["a=3"] gives {"b=2","a=3"}.
        val filteredStoredCookies = storedCookies.filterNot { storedCookie ->
            newCookieNames.contains(storedCookie.substringBefore("="))
        }
        // The set drops exact duplicate strings but does not keep their order.
        val mergedCookies = HashSet<String>().apply {
            addAll(filteredStoredCookies)
            addAll(cookies)
        }
        accountSharedPrefsApi.setPortalCookies(mergedCookies)
    }

    private fun applyAemCookies(cookies: List<String>?) {
        // Keep the current portal cookies before the cookie manager is cleared.
        if (lastAppliedCookieStore != AEM) {
            // This runs only when leaving another store, because when AEM is already active the
            // manager holds AEM cookies, which must not go into the portal set.
            readCookies(cookieManager, HostUrls.getPortalHost())
                ?.let {
                    mergeCookies(it)
                }
        }

        cookieManager.removeAllCookies(null)

        // If cookies is null, the manager is left empty.
        cookies?.forEach { cookie ->
            cookieManager.setCookie(HostUrls.getHostName(), cookie)
        }
    }

    private fun applyMobilePortalCookies() {
        // If MP cookies are already set, we don't need to set them again.
        if (lastAppliedCookieStore == MOBILE_PORTAL) {
            return
        }
        cookieManager.removeAllCookies(null)

        accountSharedPrefsApi.getPortalCookies().orEmpty().forEach { cookie ->
            cookieManager.setCookie(
                HostUrls.getPortalHost(),
                cookie
            )
        }

        // flush writes the restored cookies to persistent storage.
        cookieManager.flush()
    }

    /**
     * @param cookies will be merged into the stored portal cookies.
     */
    fun storeCookies(cookies: List<Cookie>) {
        // Cookie.toString gives a Set-Cookie style string, with attributes included after the name
        // and value.
        val newCookies =
            cookies.map { cookie ->
                cookie.toString()
            }
        mergeCookies(newCookies)
    }

    /**
     * @param store to which should be switched
     * @param cookies will be used to restore AEM cookies into Cookie manager.
     */
    fun switchStore(store: CookieStoreType, cookies: List<String>? = null) {
        // The store is assigned after the apply call, because both apply methods use the old value
        // to decide what to do.
        when (store) {
            AEM -> {
                applyAemCookies(cookies)
                lastAppliedCookieStore = AEM
            }
            MOBILE_PORTAL -> {
                applyMobilePortalCookies()
                lastAppliedCookieStore = MOBILE_PORTAL
            }
        }
    }

    fun clearCookies() {
        // This empties both the stored set and the manager, but lastAppliedCookieStore keeps its
        // value.
        accountSharedPrefsApi.setPortalCookies(setOf())
        cookieManager.removeAllCookies(null)
    }

    enum class CookieStoreType {
        AEM, MOBILE_PORTAL
    }
}

/*
 * Clears cookies in both stores, first the CookieStoreManager instance and then the platform
 * CookieManager, where flush writes the removal to storage.
 */
package app.auth2

import android.webkit.CookieManager
import com.renrilor.android.network.CookieStoreManager

class CookieCleaner(
    private val cookieManager: CookieManager = CookieManager.getInstance(),
    private val bravarenCookieManager: CookieStoreManager = CookieStoreManager.getInstance()
) {
    fun clearCookies() {
        bravarenCookieManager.clearCookies()
        with(cookieManager) {
            removeAllCookies(null)
            flush()
        }
    }
}

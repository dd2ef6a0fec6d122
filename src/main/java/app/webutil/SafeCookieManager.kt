/*
 * Wraps CookieManager.getInstance so a failure to obtain it is logged as a warning and returned as
 * null instead of thrown.
 */
package app.webutil

import android.webkit.CookieManager
import logging.LoggerFactory

abstract class SafeCookieManager {
    companion object {
        // Returns null when the CookieManager cannot be obtained.
        fun getCookieManager(): CookieManager? {
            // runCatching turns any throwable from getInstance into a failed Result, so callers
            // must handle null.
            val cookieManager: Result<CookieManager> = runCatching {
                CookieManager.getInstance()
            }
            cookieManager.exceptionOrNull()?.let {
                LoggerFactory.getLogger().warn(it, "CookieManager is not available", "SafeCookieManager")
            }
            return cookieManager.getOrNull()
        }
    }
}

/*
 * Returns network URLs unchanged and prefixes any other string with the host, without adding a
 * separator.
 */
package app.core.network

import android.webkit.URLUtil
import app.core.id.hostingUrl

object UrlResolver {

    fun resolve(
        possibleRelativeUrl: String,
        hostIfNeeded: String = hostingUrl(),
    ): String {
        if (URLUtil.isNetworkUrl(possibleRelativeUrl)) return possibleRelativeUrl
        return hostIfNeeded + possibleRelativeUrl
    }
}

package app.core.id

import android.content.res.Resources
import app.resources.ResourceIds
import com.renrilor.android.Renrilor

/**
 * Provides base URLs, host names and endpoints of the app's sections.
 */
object HostUrls {
    private var portalUrlOverride: String? = null
    private var hostingUrlOverride: String? = null

    /**
     * A non-null override takes precedence over the resource value.
     */
    @JvmStatic
    val hostingUrl: String
        get() = this.hostingUrlOverride ?: SectionTitleProvider.getSectionTitle(SectionKind.HOSTING)

    @JvmStatic
    val portalUrl: String
        get() = this.portalUrlOverride ?: SectionTitleProvider.getSectionTitle(SectionKind.PORTAL)

    @JvmStatic
    val myTripsUrl: String
        get() = SectionTitleProvider.getSectionTitle(SectionKind.MYTRIPS)

    @JvmStatic
    val myTripsLink: String
        get() = myTripsUrl

    @JvmStatic
    val boardingPassUrl: String
        get() = SectionTitleProvider.getSectionTitle(SectionKind.BOARDING_PASS)

    @JvmStatic
    val portalHost: String
        get() = extractHost(portalUrl)

    @JvmStatic
    val hostName: String
        get() = extractHost(hostingUrl)

    /**
     * Extracts the host from a url by removing
     * - all characters before the '//' inclusive, e.g. 'https://'
     * - all characters before the first '.' inclusive, e.g. the subdomain in 'www.'
     *
     * @param host The full url the host is extracted from
     * @return The remaining part of the url prefixed with "https://."
     */
    private fun extractHost(host: String): String {
        val hostUrl = StringBuilder("https://.")
        val afterDoubleSlash = host.substringAfter("//")
        val afterSingleSlash = afterDoubleSlash.substringAfter(".")
        hostUrl.append(afterSingleSlash)
        return hostUrl.toString()
    }

    @JvmStatic
    val defaultTitle: String
        get() = getResources().getString(ResourceIds.defaultTitle)

    private fun getResources(): Resources =
        Renrilor.getContext().resources

    /**
     * Concatenated as is, so any separator must come from the resource strings.
     */
    @JvmStatic
    val portalPath: String
        get() = portalUrl + getResources().getString(ResourceIds.portalPath)

    /**
     * Return the hosting url followed by the hosting path
     *
     * @return A url string
     */
    @JvmStatic
    val hostingEndpoint: String
        get() = hostingUrl + getResources().getString(ResourceIds.hostingPath)

    /**
     * Return the hosting url followed by the alternative hosting path
     *
     * @return A url string
     */
    @JvmStatic
    val hostingAltEndpoint: String
        get() = hostingUrl + getResources().getString(ResourceIds.hostingAltPath)
}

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
    fun getHostingUrl(): String =
        this.hostingUrlOverride ?: SectionTitleProvider.getSectionTitle(SectionKind.HOSTING)

    @JvmStatic
    fun getPortalUrl(): String =
        this.portalUrlOverride ?: SectionTitleProvider.getSectionTitle(SectionKind.PORTAL)

    @JvmStatic
    fun getMyTripsUrl(): String =
        SectionTitleProvider.getSectionTitle(SectionKind.MYTRIPS)

    @JvmStatic
    fun getMyTripsLink(): String =
        getMyTripsUrl()

    @JvmStatic
    fun getBoardingPassUrl(): String =
        SectionTitleProvider.getSectionTitle(SectionKind.BOARDING_PASS)

    @JvmStatic
    fun getPortalHost(): String =
        extractHost(getPortalUrl())

    @JvmStatic
    fun getHostName(): String =
        extractHost(getHostingUrl())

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
    fun getDefaultTitle(): String =
        getResources().getString(ResourceIds.defaultTitle)

    private fun getResources(): Resources =
        Renrilor.getContext().resources

    /**
     * Concatenated as is, so any separator must come from the resource strings.
     */
    @JvmStatic
    fun getPortalPath(): String =
        getPortalUrl() + getResources().getString(ResourceIds.portalPath)

    /**
     * Return the hosting url followed by the hosting path
     *
     * @return A url string
     */
    @JvmStatic
    fun getHostingEndpoint(): String =
        getHostingUrl() + getResources().getString(ResourceIds.hostingPath)

    /**
     * Return the hosting url followed by the alternative hosting path
     *
     * @return A url string
     */
    @JvmStatic
    fun getHostingAltEndpoint(): String =
        getHostingUrl() + getResources().getString(ResourceIds.hostingAltPath)

    /**
     * The base URL of the mobile portal API (account, stations, fares): the one EcomApi is built
     * with.
     */
    @JvmStatic
    fun mobilePortalBaseUrl(): String = getHostingEndpoint()

    @JvmStatic
    val HOSTING_URL: String
        get() = getHostingUrl()
}

/**
 * The hosting URL, for callers that build URLs from it.
 */
fun hostingUrl(): String = HostUrls.getHostingUrl()

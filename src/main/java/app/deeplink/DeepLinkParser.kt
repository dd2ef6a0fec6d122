/*
 * Converts a raw string into a Deeplink. Custom-scheme links map their host to a supported screen
 * and read its query parameters, and absolute https links become universal links. Anything else,
 * or any exception, is logged and yields an UnsupportedDeeplink. Parsing never throws to the
 * caller, because URI syntax errors and buildLink's missing-parameter error are both caught in
 * parse.
 */
package app.deeplink

import app.deeplink.Deeplink.AppDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink.UniversalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.DestinationDetailsDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.DestinationListDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink
import app.deeplink.Deeplink.UnsupportedDeeplink
import logging.Logger2
import logging.LoggerFactory
import java.net.URI
import java.time.LocalDate

class DeepLinkParser(
    private val loggerInterface: Logger2 = LoggerFactory.createDefault(),
) {

    fun parse(stringUri: String): Deeplink =
        try {
            val uri = URI.create(stringUri)

            when {
                // For the custom scheme the host, not the path, picks the screen; an unknown host
                // is logged as a warning rather than an error.
                uri.scheme == "exampleapp" ->
                    supportedScreens
                        .firstOrNull { screen -> screen.path == uri.host }
                        ?.let { screen -> buildLink(screen, uri) }
                        ?: run {
                            loggerInterface.warn("Unable to handle unsupported deeplink $uri", "javaClass")
                            UnsupportedDeeplink(uri.toString())
                        }
                // Plain http links and relative strings fall through to the exception and come
                // back as unsupported.
                uri.isAbsolute && uri.isHttps -> UniversalDeeplink(uri)
                else -> throw IllegalArgumentException("Unexpected data in deeplink field $stringUri")
            }
        } catch (e: Exception) {
            loggerInterface.error(e, "Error while attempting to convert $stringUri to deeplink", "javaClass")
            UnsupportedDeeplink(stringUri)
        }

    private fun buildLink(screen: Screen, uri: URI): AppDeeplink = when (screen) {
        Screen.FLIGHT_SEARCH -> uri.parseQueryParams().run {
            FlightSearchDeeplink(
                originTlc = this["origin"],
                destinationTlc = this["destination"],
                fromDate =
                this["fromdate"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
                toDate = this["todate"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() },
                view = this["view"]?.let { viewName ->
                    SearchView.entries.find { it.queryValue == viewName }
                        ?: SearchView.DEFAULT
                } ?: SearchView.DEFAULT,
            )
        }
        Screen.DESTINATION_LIST -> DestinationListDeeplink
        // dest is required here; if it is absent, the throw is caught in parse, which returns
        // UnsupportedDeeplink.
        Screen.DESTINATION_DETAILS ->
            DestinationDetailsDeeplink(uri.parseQueryParams()["dest"]
                ?: throw IllegalArgumentException(
                    "Missing \"dest\" parameter " +
                            "in deeplink field $uri",
                ),
            )
        Screen.APP_STORE -> ExternalDeeplink.AppStoreDeeplink
    }

    /**
     * Splits the query on & and then each pair at its first =, so a=1&b=2&a=3 gives a=1 and b=2. A
     * pair with no = maps the key to itself, because substringAfter returns the whole string when
     * the delimiter is missing.
     */
    private fun URI.parseQueryParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        return query?.split("&")
            ?.let { pairs ->
                for (param in pairs) {
                    val key = param.substringBefore("=")
                    val value = param.substringAfter("=")
                    // The first occurrence of a repeated parameter wins
                    if (!params.containsKey(key)) {
                        params[key] = value
                    }
                }
                params
            } ?: emptyMap()
    }

    private val URI.isHttps get() = scheme == "https"

    companion object
}

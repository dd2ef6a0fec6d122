/*
 * Checks DeepLinkParser in three ways: against written link strings, by round-tripping the links
 * the app builds with toUri, and against the main graph inflated with plain navigators. The round
 * trip ensures that every link the app builds parses back to an equal value. The graph check
 * ensures that each screen link has a destination whose deep link matches it.
 */
package app.deeplink

import android.app.Application
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink
import app.deeplink.Deeplink.UnsupportedDeeplink
import com.renrilor.android.R
import java.net.URI
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's links: what the parser makes of them, the links the app writes itself, and the main
 * graph's destination each screen link opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkParserTest {

    private val parser = DeepLinkParser()

    /**
     * A fully filled flight search link, used both as a parse result and as a link to round-trip.
     */
    private val search = ScreenDeeplink.FlightSearchDeeplink(
        originTlc = "CGN",
        destinationTlc = "PMI",
        fromDate = LocalDate.of(2031, 5, 2),
        toDate = LocalDate.of(2031, 5, 9),
        view = SearchView.LOW_FARE,
    )

    @Test
    fun aFlightSearchLinkOpensTheFormFilledIn() {
        // Each query parameter fills its field, and view=lowfare reads as LOW_FARE.
        assertEquals(
            search,
            parser.parse("exampleapp://flight-search?origin=CGN&destination=PMI&fromdate=2031-05-02&todate=2031-05-09&view=lowfare"),
        )
        // A date that is no ISO date is dropped, an unknown view reads as the default one.
        assertEquals(
            ScreenDeeplink.FlightSearchDeeplink("CGN", null, null, null, SearchView.DEFAULT),
            parser.parse("exampleapp://flight-search?origin=CGN&fromdate=02.05.2031&view=map"),
        )
    }

    @Test
    fun theLinksTheAppWritesAreTheOnesItReads() {
        val links = listOf(
            search,
            ScreenDeeplink.DestinationListDeeplink,
            ScreenDeeplink.DestinationDetailsDeeplink("PMI"),
        )
        // toUri followed by parse must give back an equal link for each link type.
        for (link in links) {
            assertEquals(link, parser.parse(link.toUri().toString()))
        }
    }

    @Test
    fun otherLinksGoWhereTheParserSays() {
        // The app-store host needs no parameters, and an https link outside the app's scheme
        // becomes a universal link.
        assertEquals(ExternalDeeplink.AppStoreDeeplink, parser.parse("exampleapp://app-store"))
        assertEquals(
            ExternalDeeplink.UniversalDeeplink(URI("https://localhost/en/offers.html")),
            parser.parse("https://localhost/en/offers.html"),
        )
        // Each of these is rejected and returned with its raw text: a details link without a code,
        // an unknown host, plain http, another scheme, and text that is not a link.
        for (link in listOf(
            "exampleapp://destination-details",
            "exampleapp://boarding-passes",
            "http://localhost/en/offers.html",
            "otherapp://flight-search",
            "not a link",
        )) {
            assertEquals(UnsupportedDeeplink(link), parser.parse(link))
        }
    }

    @Test
    fun eachScreenLinkHasItsDestinationInTheMainGraph() {
        val graph = mainGraph()
        val expected = mapOf(
            search to R.id.booking_search,
            ScreenDeeplink.DestinationListDeeplink to R.id.mime_tix,
            ScreenDeeplink.DestinationDetailsDeeplink("PMI") to R.id.destination_info,
        )
        for ((link, destination) in expected) {
            val uri = link.toUri()
            // The first node whose deep link matches the URI must be the expected one; the URI is
            // the assertion message, so a failure names the link.
            assertEquals(uri.toString(), destination, graph.first { it.hasDeepLink(uri) }.id)
        }
        // The details deep link is a pattern, so a different airport code reaches the same node.
        assertTrue(graph.findNode(R.id.destination_info)!!.hasDeepLink(ScreenDeeplink.DestinationDetailsDeeplink("VIE").toUri()))
    }

    /** The main graph as NavController inflates it, with plain navigators for its screens. */
    private fun mainGraph(): NavGraph {
        val context = RuntimeEnvironment.getApplication()
        val provider = NavigatorProvider()
        // The graph navigator takes the provider so that it can resolve the graph's nested
        // destinations.
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator(ActivityNavigator(context))
        provider.addNavigator("fragment", Screens("fragment"))
        provider.addNavigator("dialog", Screens("dialog"))
        return NavInflater(context, provider).inflate(R.xml.main_graph)
    }

    /**
     * Creates bare destinations under the given navigator name, so the graph inflates without
     * loading any screen.
     */
    private class Screens(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }
}

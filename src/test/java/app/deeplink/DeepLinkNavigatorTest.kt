/*
 * Checks which way DeepLinkNavigator sends a link, using a real NavController over the main graph
 * and a plain activity. Screen links are resolved by the graph's deep links and change the current
 * destination. A link the graph does not handle becomes a started view intent and leaves the back
 * stack as it was.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Following a link as MainActivity follows it: screen links through the main graph's deep links,
 * other links as a started activity.
 */
@RunWith(AppTestRunner::class)
class DeepLinkNavigatorTest {

    /** The activity MainActivity's NavController has for its context. */
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()

    /**
     * The navigators for fragment and dialog destinations are added before setGraph, since
     * inflating the graph needs a navigator for each destination kind it uses.
     */
    private val navController = NavController(activity).apply {
        navigatorProvider.addNavigator("fragment", Screens("fragment"))
        navigatorProvider.addNavigator("dialog", Screens("dialog"))
        setGraph(R.xml.main_graph)
    }

    /**
     * The navigator under test shares this controller, so its effects show in the controller's
     * current destination.
     */
    private val navigator = DeepLinkNavigator(navController)

    @Test
    fun aScreenLinkOpensItsDestinationWithTheLinksArguments() {
        // The destination code becomes the tlc argument of the back stack entry, and no activity
        // is started.
        navigator.navigate(ScreenDeeplink.DestinationDetailsDeeplink("PMI"))
        assertEquals(R.id.destination_info, navController.currentDestination!!.id)
        assertEquals("PMI", navController.currentBackStackEntry!!.arguments!!.getString("tlc"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aUniversalLinkWithoutADestinationInTheGraphOpensOutsideTheApp() {
        // No destination in the graph matches this link, so it leaves the app as an ACTION_VIEW
        // intent carrying the same URI, and the controller stays on its start destination.
        navigator.navigate(ExternalDeeplink.UniversalDeeplink(URI("https://localhost/en/offers.html")))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://localhost/en/offers.html", started.data.toString())
        assertEquals(R.id.booking_search, navController.currentDestination!!.id)
    }

    /**
     * Creates bare destinations under the given navigator name, so the graph inflates without
     * loading any screen.
     */
    private class Screens(private val kind: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(kind)
    }
}

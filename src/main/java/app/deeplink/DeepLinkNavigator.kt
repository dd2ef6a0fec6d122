/*
 * Routes an app deeplink either within the NavController graph or out to another activity.
 * Universal web links are first matched against the graph's deep links and are launched externally
 * only when no destination claims them. Screen links navigate by URI, with options chosen per link
 * type. The nav options built here either pop the back stack to the start destination with saved
 * state, or animate the move instead.
 */
package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.analytics2.Transition2
import app.deeplink.Deeplink.AppDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.DestinationListDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink
import app.navigation.util.navigateSafelyByUri
import app.resources.Attrs

class DeepLinkNavigator(private val navController: NavController) {
    private val linkLauncher = ActivityLinkLauncher(navController.context)

    fun navigate(link: AppDeeplink, transition: Transition2? = null) {
        when (link) {
            is ExternalDeeplink -> {
                // App store links skip the graph check, while a universal link leaves the app only
                // if tryHandleDeepLink finds no matching destination.
                if (link !is ExternalDeeplink.UniversalDeeplink ||
                    !tryHandleDeepLink(Uri.parse(link.uri.toString()))
                ) {
                    linkLauncher.launchLink(link, transition)
                }
            }
            is ScreenDeeplink -> {
                navController.navigateSafelyByUri(
                    link.toUri(),
                    buildNavOptions(shouldSaveState(link)),
                )
                // The booking search takes a flight-search link from the entry it opens on: a
                // restored entry has no arguments.
                if (link is FlightSearchDeeplink) {
                    navController.currentBackStackEntry?.savedStateHandle?.set("link", link)
                }
            }
        }
    }

    private fun tryHandleDeepLink(uri: Uri): Boolean {
        // Only the graph's direct child nodes are checked; the first node with a matching deep
        // link triggers navigation without saving state.
        return navController.graph.firstOrNull { it.hasDeepLink(uri) }?.also {
            navController.navigateSafelyByUri(uri, buildNavOptions(false))
        } != null
    }

    private fun buildNavOptions(saveNestedState: Boolean) = navOptions {
        launchSingleTop = true
        restoreState = true

        if (saveNestedState) {
            // Popping to the start destination with saved state lets restoreState bring that stack
            // back later; these navigations get no animation.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
        } else {
            anim {
                enter = Attrs.enterAnim
                exit = Attrs.exitAnim
                popEnter = Attrs.exitAnim
                popExit = Attrs.popExitAnim
            }
        }
    }

    companion object {
        // Decides whether navigating to the link pops up to the start destination and saves its state
        private fun shouldSaveState(link: ScreenDeeplink): Boolean =
            link == DestinationListDeeplink || link is FlightSearchDeeplink
    }
}

/*
 * Turns the update screen's two actions into navigation: navigate opens a link, and goBack either
 * pops the navigation stack or finishes the activity. The deeplink string is parsed once, at
 * construction. A null string, or any parse result that is not an external deeplink, falls back to
 * the app store deeplink.
 */
package app.appupdate

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.deeplink.ActivityLinkLauncher
import app.deeplink.DeepLinkParser
import app.deeplink.Deeplink
import app.resources.ViewIds

/**
 * Navigation handler to act according the user interactions.
 */
class AppUpdateNavigator(private val activity: Activity,
                         private val allowNavigateUp: Boolean,
                         private val isTopLevel: Boolean,
                         deeplink: String?,
                         deeplinkConverter: DeepLinkParser = DeepLinkParser()
): AppUpdateActions {

    /** Handles DeepLinks */
    private val deepLinkNavigator = ActivityLinkLauncher(activity)

    /** The parsed deeplink if it is an external one, otherwise the app store deeplink. */
    private val destination = (deeplink?.let { deeplinkConverter.parse(it) } as? Deeplink.AppDeeplink.ExternalDeeplink)
            ?: Deeplink.AppDeeplink.ExternalDeeplink.AppStoreDeeplink

    /**
     * The controller is looked up from the activity's nav host on every access instead of being
     * kept in a field.
     */
    private val navController: NavController
        get() = activity.findNavController(ViewIds.nav_host_fragment)

    override fun navigate() {
        deepLinkNavigator.launchLink(destination)
    }

    override fun goBack() {
        // Up navigation needs both conditions. For example, with allowNavigateUp true and
        // isTopLevel true, the activity finishes instead.
        if (allowNavigateUp && !isTopLevel) {
            navController.navigateUp()
        } else {
            activity.finish()
        }
    }
}

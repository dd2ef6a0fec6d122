package app.navigation5

import android.app.Activity
import android.net.Uri
import androidx.navigation.findNavController
import app.navigation2.CustomTabsFactory
import app.resources.ViewIds

interface Navigator2 {

    fun goBackTo()
    fun goBack()

    fun openLink(link: String)

    class ActivityNavigator(private val activity: Activity) : Navigator2 {

        // Looked up on every call, so the activity's layout must already contain navHost.
        private val navController get() = activity.findNavController(ViewIds.navHost)

        override fun goBack() {
            navController.popBackStack()
        }

        override fun goBackTo() {
            // Pops down to backDestination and keeps it. If it isn't on the stack (the imprint
            // screen on its own activity), pops the screen on top.
            if (!navController.popBackStack(ViewIds.backDestination, false)) navController.popBackStack()
        }

        override fun openLink(link: String) {
            CustomTabsFactory.createCustomTabsIntent().launchUrl(activity, Uri.parse(link))
        }
    }
}

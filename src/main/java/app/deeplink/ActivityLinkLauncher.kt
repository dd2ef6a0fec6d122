/*
 * Starts an activity for an external link, using the intent that ComponentIntentFactory builds
 * from the link and the optional transition.
 */
package app.deeplink

import android.content.Context
import app.analytics2.Transition2
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink

class ActivityLinkLauncher(private val context: Context) {
    private val intentFactory = ComponentIntentFactory(context)

    fun launchLink(link: ExternalDeeplink, transition: Transition2? = null) {
        context.startActivity(intentFactory.buildIntent(link, transition))
    }
}

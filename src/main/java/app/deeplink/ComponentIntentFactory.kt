/*
 * Turns deeplinks into Intents: external links become a URI intent or a Play Store intent, while
 * screen links become a view intent aimed explicitly at MainActivity.
 */
package app.deeplink

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.analytics2.Transition2
import app.deeplink.Deeplink.AppDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink.AppStoreDeeplink
import app.deeplink.Deeplink.AppDeeplink.ExternalDeeplink.UniversalDeeplink
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink
import com.bravaren.v1.ui.activity.MainActivity
import intents.createPlayStoreIntent
import intents.createUriIntent

class ComponentIntentFactory(context: Context) {
    /**
     * Resolved once from the context, so every screen intent built here targets MainActivity
     * explicitly.
     */
    private val mainComponent = ComponentName(context, MainActivity::class.java)

    fun buildIntent(link: ExternalDeeplink, transition: Transition2?): Intent =
        when (link) {
            is UniversalDeeplink -> createUriIntent(link.uri, transition)
            is AppStoreDeeplink -> createPlayStoreIntent()
        }

    /**
     * Screen links never reach buildIntent, so any transition passed with them is ignored.
     */
    fun createIntent(link: AppDeeplink, transition: Transition2? = null): Intent =
        when (link) {
            is ExternalDeeplink -> buildIntent(link, transition)
            is ScreenDeeplink -> buildViewIntent(link)
        }

    private fun buildViewIntent(link: ScreenDeeplink): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            component = mainComponent
            // The screen link travels as its URI string under the "link" extra; the intent's data
            // is left unset.
            putExtra("link", link.toUri().toString())
        }
}

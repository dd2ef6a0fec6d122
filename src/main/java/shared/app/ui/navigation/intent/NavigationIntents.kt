package shared.app.ui.navigation.intent

import android.content.Intent
import com.renrilor.android.R
import com.renrilor.android.Renrilor
import intents.createHomeIntent

/**
 * Intents for the app's navigation ids, for screens that start another screen by id.
 */
object NavigationIntents {

    /**
     * The intent that opens the screen of [navigationId], or null when no screen has that id.
     */
    @JvmStatic
    fun forNavigationId(navigationId: Int): Intent? = when (navigationId) {
        R.id.nav_hometab -> createHomeIntent(Renrilor.getAppContext())
        else -> null
    }
}

/*
 * Tells whether dark theme is active by reading the night-mode bits of the app context's current
 * configuration.
 */
package app.config

import android.content.Context
import android.content.res.Configuration
import com.renrilor.android.Renrilor

class DarkModeChecker(private val appContext: Context = Renrilor.requireAppContext()) {
    val isDarkMode: Boolean
        get() {
            // The mask keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
            // UI_MODE_NIGHT_UNDEFINED both count as not dark.
            val currentNightMode = appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES
        }
}

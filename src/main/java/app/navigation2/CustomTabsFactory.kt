/*
 * Builds a Custom Tabs intent whose toolbar and secondary toolbar colors are read from app color
 * resources through the application context.
 */
package app.navigation2

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.resources.Colors
import com.renrilor.android.Renrilor

object CustomTabsFactory {

    @JvmStatic
    fun createCustomTabsIntent(): CustomTabsIntent {
        val intentBuilder = CustomTabsIntent.Builder()


        // Both colors are resolved on every call, so each intent reflects the resource values
        // current at that moment.
        val primaryColor = ContextCompat.getColor(Renrilor.requireAppContext(), Colors.customTabsToolbar)
        val secondaryColor = ContextCompat.getColor(Renrilor.requireAppContext(), Colors.customTabsSecondaryToolbar)

        val colorScheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(primaryColor)
            .setSecondaryToolbarColor(secondaryColor)
            .build()

        // No light or dark scheme is set, so this default scheme applies in every color mode.
        intentBuilder.setDefaultColorSchemeParams(colorScheme)
        return intentBuilder.build()
    }
}

package app.config

import android.content.Context
import com.renrilor.android.Renrilor
import java.util.Locale

/**
 * Resolves the current locale and language code values.
 */
class LanguageResolver(private val appContext: Context = Renrilor.requireAppContext()) {
    /**
     * The resolved [Locale] for the current app configuration.
     */
    val currentLocale: Locale
        get() = appContext.resources.configuration.locales[0]

    /**
     * The language code, "de" for German locales and "en" otherwise.
     */
    val languageCode: String
        get() {
            // The first entry of the configuration's locale list is the user's top preference.
            val locale = currentLocale
            return when (locale.language) {
                // Any German region, such as de-AT or de-CH, yields "de"; all other languages fall
                // back to "en".
                Locale("de").language -> {
                    "de"
                }
                else -> "en"
            }
        }

    companion object
}

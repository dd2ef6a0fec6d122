package app.core.id

import java.util.Locale

/**
 * Helper object that provides locale-related functions.
 * Contains methods to get the locale, format locale strings and convert country codes to locale codes.
 */
object LocaleHelper {
    @JvmStatic
    val locale: Locale
        get() {
            // Only a default German language yields GERMANY; every other language falls back to
            // UK.
            val currentLocale = Locale.getDefault().language
            return when (currentLocale) {
                "de", "DE" -> Locale.GERMANY
                else -> Locale.UK
            }
        }

    /**
     * For example "de-DE" or "en-GB".
     */
    @JvmStatic
    val localeString: String
        get() = locale.language + "-" + locale.country

    @JvmStatic
    val supportedLanguages: Array<String>
        get() = arrayOf("en", "de")

    /**
     * Matching is case-sensitive, so "gb" gives "en-GB" through the fallback. A null country is
     * treated as "DE".
     */
    fun getLocaleForCountry(country: String?): String = when (country) {
        null, "DE" -> "de-DE"
        "GB" -> "en-GB"
        "US" -> "en-US"
        "AT" -> "de-AT"
        "FR" -> "fr-FR"
        "ES" -> "es-ES"
        "IT" -> "it-IT"
        "NL" -> "nl-NL"
        "SE" -> "sv-SE"
        "CZ" -> "cs-CZ"
        else -> "en-GB"
    }
}

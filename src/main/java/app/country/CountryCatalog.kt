/*
 * Lists country display names in the default locale from the ISO country codes, and finds the code
 * whose display name matches a given name exactly.
 */
package app.country

import java.util.Locale
import logging.Logger2

class CountryCatalog : CountrySource {
    override fun getCountryNames(): List<String> {
        return Locale.getISOCountries()
            .map { Locale("", it) }
            .map { it.displayCountry }
    }

    fun findCountryCode(countryName: String, logger: Logger2?): String? {
        val code = Locale.getISOCountries()
            .map { Locale("", it) }
            .firstOrNull { it.displayCountry == countryName }
            ?.country
        // A miss is logged only when a logger is passed, and null is still returned.
        if (code == null) logger?.log(
            "No ISO code found for country name: $countryName",
            "ContactDataViewModelImpl"
        )
        return code
    }
}

package app.country

/**
 * The names of all countries, as the user reads them.
 */
interface CountrySource {
    fun getCountryNames(): List<String>
}

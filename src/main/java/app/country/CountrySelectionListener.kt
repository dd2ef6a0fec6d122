package app.country

/**
 * Told which country was chosen in the country selection, or null when none is shown.
 */
interface CountrySelectionListener {
    fun onCountrySelected(countryName: String?)
}

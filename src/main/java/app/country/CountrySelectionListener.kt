package app.country

/**
 * Told which country was chosen in the country selection.
 */
interface CountrySelectionListener {
    fun onCountrySelected(countryName: String)
}

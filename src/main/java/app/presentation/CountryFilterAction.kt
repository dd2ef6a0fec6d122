/*
 * Builds state transitions for the country picker. Each factory wraps a lambda that derives a new
 * CountrySelectionState from the previous one with copy, and hands it to TransitionAdapter. One
 * action only replaces the selected country. The other either narrows the list by a
 * case-insensitive substring match with diacritics stripped from both sides, or restores the full
 * list when the query is null or empty.
 */
package app.presentation

import app.destination.ui.TransitionAdapter
import util.InputValidator

class CountryFilterAction private constructor(filter: (CountrySelectionState) -> CountrySelectionState) :
    TransitionAdapter<CountrySelectionState>(filter) {
    companion object Factory {
        fun createSelectedCountryFilter(
            selectedCountry: String?
        ): CountryFilterAction {
            return CountryFilterAction { previousState: CountrySelectionState ->
                previousState.copy(
                    currentlySelectedCountry = selectedCountry
                )
            }
        }

        fun createQueryFilter(
            filterText: String?,
            allCountries: List<String>
        ): CountryFilterAction {
            return CountryFilterAction { previousState: CountrySelectionState ->
                if (filterText.isNullOrEmpty()) {
                    // A null or empty query brings back every country, shows the selection again
                    // and stores filterText as null.
                    previousState.copy(
                        selectableCountries = allCountries,
                        showSelectedCountry = true,
                        filterText = null
                    )
                } else {
                    // Compare without diacritics so that e.g. accented names match plain input
                    val foldedSearchText =
                        InputValidator.run { filterText.stripDiacritics() }
                    previousState.copy(
                        selectableCountries = allCountries
                            .filter {
                                // Only the query is trimmed, and only after the emptiness check.
                                // So a whitespace-only query such as " " trims to "", which every
                                // name contains: all countries stay listed, yet
                                // showSelectedCountry is false and filterText stays " ".
                                InputValidator.run { it.stripDiacritics() }
                                    .contains(foldedSearchText.trim(), true)
                            },
                        showSelectedCountry = false,
                        filterText = filterText
                    )
                }
            }
        }
    }
}

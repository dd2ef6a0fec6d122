/*
 * Narrows an airport list to those whose name, country or three-letter code contains a match for
 * the fuzzy regex that InputValidator builds from the filter text.
 */
package app.airport.selection

import com.bravaren.v2.app.core.domain.model.Airport
import util.InputValidator

fun List<Airport>.filterAirports(filterText: String): List<Airport> {
    val regex = with(InputValidator) { filterText.toFuzzyRegex() }
    return filter { airport ->
        regex.containsMatchIn(airport.name) ||
                regex.containsMatchIn(airport.country) ||
                regex.containsMatchIn(airport.threeLetterCode)
    }
}

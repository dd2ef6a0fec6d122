/*
 * Runs SelectAirportAction.SearchAirports over a fixed list of three airports and checks the list
 * items and filter fields it leaves on SelectAirportState. Each action is a function from one
 * state to the next, so a test chains them by calling an action with the previous state, and a
 * filter typed earlier rides along in that state.
 */
package app.airport.selection

import airport.state.SearchResult
import app.list.ListItem
import com.bravaren.v2.app.core.domain.model.Airport
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The airport picker's list: filtered by name, country or code, grouped under the initials.
 */
class SelectAirportActionTest {

    private val palma = Airport("Palma de Mallorca", "PMI", "Spain")
    private val paris = Airport("Paris Charles de Gaulle", "CDG", "France")
    private val cologne = Airport("Cologne/Bonn", "CGN", "Germany")
    private val all = listOf(palma, paris, cologne)

    /**
     * Casts without checking, so a state whose result is not a Success fails the test with a
     * ClassCastException.
     */
    private fun SelectAirportState.list() = (filteredAirportsResource as SearchResult.Success).list

    @Test
    fun theListIsGroupedByInitialAndFilteredByNameCountryOrCode() {
        val everything = SelectAirportAction.SearchAirports(all)(SelectAirportState())
        assertEquals(
            listOf(
                ListItem.HeadingItem('C'), ListItem.AirportItem(cologne),
                ListItem.HeadingItem('P'), ListItem.AirportItem(palma), ListItem.AirportItem(paris),
            ),
            everything.list(),
        )

        // The query with surrounding spaces still matches the country, and the highlighting holds
        // it trimmed to "spain".
        val byCountry = SelectAirportAction.SearchAirports(all, "  spain ")(everything)
        assertEquals(listOf(ListItem.HeadingItem('P'), ListItem.AirportItem(palma)), byCountry.list())
        assertEquals("spain", (byCountry.filteredAirportsResource as SearchResult.Success).highlighting)

        val byCode = SelectAirportAction.SearchAirports(all, "cgn")(everything)
        assertEquals(listOf(ListItem.HeadingItem('C'), ListItem.AirportItem(cologne)), byCode.list())
    }

    @Test
    fun aReloadKeepsTheTypedFilterWithTheListItFilters() {
        val typed = SelectAirportAction.SearchAirports(all, "pal")(SelectAirportState())
        // No filter is passed to this search, yet the result keeps "pal" from the state it is
        // applied to.
        val reloaded = SelectAirportAction.SearchAirports(all)(typed)

        assertEquals("pal", reloaded.filterText)
        assertEquals(typed.list(), reloaded.list())
    }
}

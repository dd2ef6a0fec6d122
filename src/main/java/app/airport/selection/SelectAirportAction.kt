/*
 * Defines each state change of the airport selection screen as a sealed subtype whose constructor
 * lambda maps one SelectAirportState to the next, and TransitionAdapter holds that lambda.
 * Nearby-airport actions rewrite nearbyAirportsResource, and search actions rewrite
 * filteredAirportsResource. Navigation and permission actions store a new one-time action or
 * event. SearchAirports is the only action that computes data: it filters the given airports by
 * the text, then the companion's helper turns the matches into a list of letter headings and
 * airport items.
 */
package app.airport.selection

import android.app.PendingIntent
import airport.lookup.AirportLoadError
import airport.state.AirportsState
import airport.state.SearchResult
import app.jalnomex.AirportErrorType
import app.destination.ui.TransitionAdapter
import app.list.ListItem
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.ui.helpers.groupAlphabeticallyBy
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance

sealed class SelectAirportAction(action: (SelectAirportState) -> SelectAirportState) :
    TransitionAdapter<SelectAirportState>(action) {

    object ResetNearbyAirports : SelectAirportAction({
        it.copy(nearbyAirportsResource = AirportsState.Loading)
    })

    object NearbyAirportsLoading : SelectAirportAction({
        it.copy(nearbyAirportsResource = AirportsState.Idle)
    })

    class NearbyAirportsLoaded(nearbyAirports: List<AirportWithDistance>) : SelectAirportAction({
        it.copy(nearbyAirportsResource = AirportsState.Loaded(nearbyAirports))
    })

    class NearbyAirportsError(nearbyAirportsErrors: AirportLoadError) : SelectAirportAction({
        it.copy(nearbyAirportsResource = AirportsState.Error(nearbyAirportsErrors))
    })

    /**
     * Each of these four objects stores a new OneTimeAction instance in its own field, replacing
     * whatever instance was there before.
     */
    object NavigateClose : SelectAirportAction({
        it.copy(navigateClose = OneTimeAction())
    })

    object CheckLocationPermission : SelectAirportAction({
        it.copy(checkLocationPermission = OneTimeAction())
    })

    object RequestLocationPermission : SelectAirportAction({
        it.copy(requestLocationPermission = OneTimeAction())
    })

    object ShowOpenSettingsDialog : SelectAirportAction({
        it.copy(showOpenSettingsDialog = OneTimeAction())
    })

    /**
     * PermissionNeeded receives the negation of available, so passing false stores
     * PermissionNeeded(true).
     */
    class SetNearbyAirportsAvailable(available: Boolean) : SelectAirportAction({
        it.copy(nearbyAirportsResource = AirportsState.PermissionNeeded(!available))
    })

    class SearchAirports(
        allAirports: List<Airport>,
        filterText: String? = null
    ) : SelectAirportAction({
        // A null filterText reapplies the stored filter to the supplied airports; for example, a
        // stored " ber " with null gives an effectiveFilter of "ber".
        val effectiveFilter = (filterText ?: it.filterText).trim()
        val filtered = allAirports.filterAirports(effectiveFilter)
        val grouped = groupAirportsByLetter(filtered)
        // The Success result keeps the trimmed filter it was computed from; the field keeps the
        // text the list was filtered by.
        it.copy(
            filteredAirportsResource = SearchResult.Success(grouped, effectiveFilter),
            filterText = filterText ?: it.filterText,
        )
    })

    class FilteredAirportsError(error: AirportErrorType) : SelectAirportAction({
        it.copy(filteredAirportsResource = SearchResult.Error(error))
    })

    object ClearFilteredAirports : SelectAirportAction({
        it.copy(filteredAirportsResource = SearchResult.Loading)
    })

    /**
     * Wraps the intent in a new OneTimeEvent, replacing any event already held in
     * requestUpdateLocationSettings.
     */
    class UpdateLocationSettings(intent: PendingIntent) : SelectAirportAction({
        it.copy(requestUpdateLocationSettings = OneTimeEvent(intent))
    })

    companion object {
        // One heading per initial letter, followed by the airports starting with it
        private fun groupAirportsByLetter(airports: List<Airport>): List<ListItem> {
            val items = mutableListOf<ListItem>()
            val grouped = airports.groupAlphabeticallyBy { it.name }
            // Headings follow the key order of the grouping result, and each heading is placed
            // directly before its own airports.
            for (letter in grouped.keys) {
                val airportsPerLetter = grouped[letter] ?: break
                items.add(ListItem.HeadingItem(letter))
                for (airport in airportsPerLetter) {
                    items.add(ListItem.AirportItem(airport))
                }
            }
            return items
        }
    }
}

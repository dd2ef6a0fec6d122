/*
 * Holds the full parcelable state of the airport selection screen: search results with their
 * filter text, the flight direction, the nearby-airport loading state, and one-time navigation and
 * permission signals. By default both lists start as Loading, every OneTimeAction starts as the
 * shared handled instance, and no settings event is pending.
 */
package app.airport.selection

import android.os.Parcelable
import airport.state.AirportsState
import airport.state.SearchResult
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import com.bravaren.v2.app.core.domain.model.FlightDirection
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectAirportState(
    val filteredAirportsResource: SearchResult = SearchResult.Loading,
    val filterText: String = "",
    val flightDirection: FlightDirection = FlightDirection.OUTBOUND,
    val navigateClose: OneTimeAction = OneTimeAction.handledInstance,
    val checkLocationPermission: OneTimeAction = OneTimeAction.handledInstance,
    val requestLocationPermission: OneTimeAction = OneTimeAction.handledInstance,
    val showOpenSettingsDialog: OneTimeAction = OneTimeAction.handledInstance,
    val nearbyAirportsResource: AirportsState = AirportsState.Loading,
    val requestUpdateLocationSettings: OneTimeEvent? = null,
) : Parcelable

/*
 * Holds one immutable, parcelable snapshot of the booking search form: chosen airports, flight
 * dates, passenger counts, error, last searches and pending navigation events. The flags in the
 * class body are computed once, at construction, from the constructor values, so each copy()
 * recomputes them and only the constructor values go into the parcel. While showRouteCheckLoader
 * is true, most of these flags are forced to false. mainAirlineCode is the exception: it is worked
 * out again on every read.
 */
package app.booking.search

import airport.state.SelectAirportModel
import android.os.Parcelable
import app.destination.ui.WebViewResult
import app.flightsearch.LorroZaModel
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.passengers.BookingFunnelModel
import app.passengers.LastSearchList
import app.passengers2.SelectPassengersModel
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import database.AirlineCode
import kotlinx.parcelize.Parcelize
import java.time.LocalDate

@Parcelize
data class BookingSearchState(
    val showButtonLoadingState: WebViewResult<*, *>? = null,
    val showRouteCheckLoader: Boolean = false,
    val errorMessage: BookingSearchErrorMessage? = null,
    val depAirport: Airport? = null,
    val arrAirport: Airport? = null,
    val originFlightDate: LocalDate? = null,
    val returnFlightDate: LocalDate? = null,
    val passengerAdults: Int = 1,
    val passengerChildren: Int = 0,
    val passengerInfants: Int = 0,
    val currency: String? = null,
    val lastSearches: LastSearchList? = null,
    val navigateToAirportSelection: OneTimeEvent =
        OneTimeEvent(SelectAirportModel(clientId = "arrAirportClientId"), true),
    val navigateToFlightDateSelection: OneTimeEvent =
        OneTimeEvent(LorroZaModel(clientId = "originFlightDateClientId"), true),
    val navigateToPassengerSelection: OneTimeEvent =
        OneTimeEvent(SelectPassengersModel(clientId = "passengersClientId"), true),
    val isPackageSearchEnabled: Boolean = false,
    val navigateToSearchResults: OneTimeEvent? = null,
    val navigateToPackageSearch: OneTimeAction? = null,
) : Parcelable {
    val hasAnyAirport = (depAirport != null || arrAirport != null) && !showRouteCheckLoader
    /**
     * && binds tighter than ||, so either both airports or an origin date alone is enough. For
     * example, only originFlightDate set and no loader gives true.
     */
    val hasSearchableRoute = (depAirport != null && arrAirport != null || originFlightDate != null) && !showRouteCheckLoader
    val isNotRouteChecking = !showRouteCheckLoader
    val hasAnyFlightDate = (originFlightDate != null || returnFlightDate != null) && !showRouteCheckLoader
    val isPassengerSelectable = !showRouteCheckLoader
    val passengerSelection = PassengerSelection(passengerAdults, passengerChildren, passengerInfants)
    /**
     * All four conditions must hold together, and the return date is checked against the origin
     * date.
     */
    val isSearchable = depAirport != null &&
            arrAirport != null && originFlightDate != null &&
            isInvalidDateRange(returnFlightDate, originFlightDate) &&
            !showRouteCheckLoader
    /**
     * Only the return date decides this, so a state with no dates at all still counts as one-way.
     */
    val isOneWay: Boolean = returnFlightDate == null
    /**
     * A null airport counts as not a cluster, because null != true.
     */
    val arrivalNotCluster = arrAirport?.isCluster != true
    val departureNotCluster = depAirport?.isCluster != true

    // Prefers Bravaren when both airports share it, otherwise the first other common airline.
    val mainAirlineCode: String
        get() {
            // A null airport gives an empty set, so the intersection is empty and the getter falls
            // back to Bravaren.
            val departureAirlines = depAirport?.operatingAirlines ?: setOf()
            val arrivalAirlines = arrAirport?.operatingAirlines ?: setOf()
            val airlines = departureAirlines.intersect(arrivalAirlines)
            val bravaren = AirlineCode.BRAVAREN
            return if (airlines.contains(bravaren)) {
                bravaren
            } else {
                // The intersection keeps the order of the departure airport's set, so the first
                // common airline in that order wins.
                airlines.minus(element = bravaren).firstOrNull() ?: bravaren
            }.code
        }

    /**
     * Selects which error the form shows.
     */
    enum class BookingSearchErrorMessage {
        INVALID_ROUTE,
        ROUTE_CHECK_FAILED,
        RETURN_DATE_INVALID,
    }
}

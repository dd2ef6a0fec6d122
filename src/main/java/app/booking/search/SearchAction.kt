/*
 * Defines the search screen's state changes as a sealed set of actions. Each one hands
 * TransitionAdapter a pure reducer that maps one BookingSearchState to the next. Airport,
 * passenger and date actions write picker results into the state, and a route change clears the
 * dependent dates and currency. The navigation actions only store a OneTimeEvent carrying the
 * model for the next picker. Searching runs through StartLoading, then ConfirmSearch, then
 * BuildSearchRequest, while the error actions reset dates and clear the arrival airport using the
 * shared helpers.
 */
package app.booking.search

import airport.state.SelectAirportModel
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import app.destination.ui.TransitionAdapter
import app.destination.ui.WebViewResult
import app.flightsearch.LorroZaModel
import app.flightsearch.LorroZaResultModel
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.passengers.BookingFunnelModel
import app.passengers2.SelectPassengersModel
import app.search.domain.LastSearchDomain
import database.AirlineCode

/**
 * Subclasses keep no fields of their own; the constructor lambda closes over the constructor
 * arguments, so an instance applies the same change every time it runs.
 */
sealed class SearchAction(reducer: (BookingSearchState) -> BookingSearchState): TransitionAdapter<BookingSearchState>(reducer) {

    // Airports
    class SetDepartureAirport(airport: Airport?):
        SearchAction({ state ->
            if (state.arrAirport != airport) {
                // A changed airport makes the chosen dates and currency stale, so they are cleared
                // and route errors are dropped through filterRouteError, while a
                // RETURN_DATE_INVALID error stays.
                state.copy(
                    arrAirport = airport,
                    errorMessage = filterRouteError(state.errorMessage),
                    originFlightDate = null,
                    returnFlightDate = null,
                    currency = null,
                )
            } else {
                // Picking the same airport again only rewrites the field, so dates, currency and
                // errors survive.
                state.copy(
                    arrAirport = airport
                )
            }
        })

    /**
     * Works like SetDepartureAirport on the other field: it compares against and writes
     * depAirport, with the same clearing of dates, currency and route errors on a change.
     */
    class SetArrivalAirport(airport: Airport?):
        SearchAction({ state ->
            if (state.depAirport != airport) {
                state.copy(
                    depAirport = airport,
                    errorMessage = filterRouteError(state.errorMessage),
                    originFlightDate = null,
                    returnFlightDate = null,
                    currency = null,
                )
            } else {
                state.copy(
                    depAirport = airport
                )
            }
        })

    // Reset button loading state
    object ResetSearch:
        SearchAction({
            // Only the route-check loader flag is cleared; airports, dates and errors are left as
            // they are.
            it.copy(showRouteCheckLoader = false)
        })

    // Last searches
    class SetLastSearches(lastSearches: List<LastSearchDomain>):
        SearchAction({
            // Each stored search becomes one card in the same order; an empty list gives an empty
            // LastSearchList.
            it.copy(lastSearches = lastSearches.toDestinationCards())
        })

    // Passengers
    class SetPassengers(result: PassengerSelection):
        SearchAction({
            // Counts are copied as given, with no range check on adults, children or infants here.
            it.copy(
                passengerAdults = result.adults,
                passengerChildren = result.children,
                passengerInfants = result.infants
            )
        })

    class ClearPassengerErrors:
        SearchAction({
            // Stores a fresh OneTimeAction in navigateToPackageSearch; the passenger fields are
            // not touched.
            it.copy(navigateToPackageSearch = OneTimeAction())
        })

    // Flight dates
    class SetOutboundDate(result: LorroZaResultModel?):
        SearchAction({
            // Without a searchable route the picker result is ignored and the state comes back
            // unchanged.
            if (it.hasSearchableRoute) {
                // A null result clears both the outbound date and the currency rather than keeping
                // the old values.
                val originFlightDate = result?.originFlightDate
                val currency = result?.currency

                // The error is checked again against the stored return date: outbound 14 May with
                // return 12 May gives RETURN_DATE_INVALID, while 10 May with 12 May removes that
                // error and keeps any other.
                it.copy(
                    originFlightDate = originFlightDate,
                    currency = currency,
                    errorMessage = validateReturnDate(originFlightDate, it.returnFlightDate, it.errorMessage)
                )
            } else {
                it
            }
        })

    class SetReturnDate(result: LorroZaResultModel?):
        SearchAction({
            // Runs only when hasAnyFlightDate holds; otherwise the state is returned as it was.
            if (it.hasAnyFlightDate) {
                // Both locals read result?.originFlightDate, so the picker result's
                // originFlightDate field supplies the stored return date and the value that is
                // validated.
                val returnFlightDate = result?.originFlightDate
                val originFlightDate = result?.originFlightDate

                // The stored outbound date is checked against the new date; a null result clears
                // the return date, and since a missing date passes the order check, it also
                // removes a RETURN_DATE_INVALID error.
                it.copy(
                    returnFlightDate = returnFlightDate,
                    errorMessage = validateReturnDate(it.originFlightDate, originFlightDate, it.errorMessage)
                )
            } else {
                it
            }
        })

    // Navigate screens
    object ClearArrivalAirport:
        SearchAction({
            // Opens the airport picker for the arrival side, passing depAirport as the other end
            // and departureNotCluster for enableClusters.
            it.copy(
                navigateToAirportSelection = OneTimeEvent(
                    SelectAirportModel(
                        clientId = "arrAirportClientId",
                        otherAirport = it.depAirport,
                        enableClusters = it.departureNotCluster,
                        forDeparture = false
                    )
                )
            )
        })

    /**
     * The departure-side counterpart: the picker gets arrAirport as the other end,
     * arrivalNotCluster for enableClusters, and forDeparture set to true.
     */
    object ValidateDepartureAirport:
        SearchAction({
            it.copy(
                navigateToAirportSelection = OneTimeEvent(
                    SelectAirportModel(
                        clientId = "depAirportClientId",
                        otherAirport = it.arrAirport,
                        enableClusters = it.arrivalNotCluster,
                        forDeparture = true
                    )
                )
            )
        })

    /**
     * Seeds the passenger picker with the counts currently held in state.
     */
    object ValidatePassengers:
        SearchAction({
            it.copy(
                navigateToPassengerSelection = OneTimeEvent(
                    SelectPassengersModel(
                        clientId = "passengersClientId",
                        adults = it.passengerAdults,
                        children = it.passengerChildren,
                        infants = it.passengerInfants,
                    )
                )
            )
        })

    object ValidateOutboundDates:
        SearchAction({
            if (it.hasSearchableRoute) {
                // The !! reads throw if hasSearchableRoute can be true while either airport is
                // null.
                val depAirport = it.depAirport!!.threeLetterCode
                val arrAirport = it.arrAirport!!.threeLetterCode
                val originFlightDate = it.originFlightDate
                val returnFlightDate = it.returnFlightDate
                // Passed below as airlineCode; the outbound picker is given no currency, unlike
                // the return picker.
                val currency = it.mainAirlineCode

                it.copy(
                    navigateToFlightDateSelection = OneTimeEvent(
                        LorroZaModel(
                            clientId = "originFlightDateClientId",
                            depTLC = depAirport,
                            arrTLC = arrAirport,
                            originFlightDate = originFlightDate,
                            returnFlightDate = returnFlightDate,
                            forOriginFlight = true,
                            airlineCode = currency
                        )
                    )
                )
            } else it
        })

    object ValidateReturnFlight:
        SearchAction({
            if (it.hasAnyFlightDate) {
                // The legs are reversed for the return picker, so a MAD to BCN search asks for BCN
                // to MAD dates; the !! reads throw if an airport is null while hasAnyFlightDate
                // holds.
                val depAirport = it.arrAirport!!.threeLetterCode
                val arrAirport = it.depAirport!!.threeLetterCode
                val originFlightDate = it.originFlightDate
                val returnFlightDate = it.returnFlightDate
                // The currency set by the outbound result is sent here along with the airline
                // code.
                val currency = it.currency
                val selectAirline = it.mainAirlineCode

                it.copy(
                    navigateToFlightDateSelection = OneTimeEvent(
                        LorroZaModel(
                            clientId = "returnFlightDateClientId",
                            depTLC = depAirport,
                            arrTLC = arrAirport,
                            currency = currency,
                            originFlightDate = originFlightDate,
                            returnFlightDate = returnFlightDate,
                            forOriginFlight = false,
                            airlineCode = selectAirline
                        )
                    )
                )
            } else it
        })

    // Confirm search
    object StartLoading:
        SearchAction({
            // Turns on the route-check loader; ResetSearch, SwapAirports and the two error actions
            // are the ones here that turn it off.
            it.copy(showRouteCheckLoader = true)
        })

    object ConfirmSearch:
        SearchAction({
            // Both airports need a non-empty code and an outbound date is required; the return
            // date may be null.
            if (hasValidAirport(it.depAirport) && hasValidAirport(it.arrAirport) && it.originFlightDate != null) {
                // Sets showButtonLoadingState to EmptyResult, which BuildSearchRequest resets to
                // null.
                it.copy(
                    showButtonLoadingState = WebViewResult.EmptyResult
                )
            } else it
        })

    class BuildSearchRequest:
        SearchAction({
            // Repeats ConfirmSearch's check so the !! reads below cannot fail; if the check fails,
            // the state and any loading value stay as they were.
            if (hasValidAirport(it.depAirport) && hasValidAirport(it.arrAirport) && it.originFlightDate != null) {
                // arrivalDate takes returnFlightDate, which may be null, and the route flag is
                // true only when mainAirlineCode equals the code of the AirlineCode constant used
                // below.
                it.copy(
                    showButtonLoadingState = null,
                    navigateToSearchResults = OneTimeEvent(
                        BookingFunnelModel(
                            departureAirportThreeLetterCode = it.depAirport!!.threeLetterCode,
                            arrivalAirportThreeLetterCode = it.arrAirport!!.threeLetterCode,
                            isOneWay = it.isOneWay,
                            departureDate = it.originFlightDate,
                            arrivalDate = it.returnFlightDate,
                            passengerAdults = it.passengerAdults,
                            passengerChildren = it.passengerChildren,
                            passengerInfants = it.passengerInfants,
                            isVoloteaRoute = it.mainAirlineCode == AirlineCode.VOLOTEA.code
                        )
                    )
                )
            } else it
        })

    // Swap selected airports
    object SwapAirports:
        SearchAction({ model ->
            model.resetSearchState().copy(
                showRouteCheckLoader = false,
                depAirport = model.arrAirport,
                arrAirport = model.depAirport
            )
        })

    // Booking errors
    object SetInvalidRouteError:
        SearchAction({ model ->
            model.resetSearchState().withError(BookingSearchState.BookingSearchErrorMessage.INVALID_ROUTE)
        })

    /**
     * Like SetInvalidRouteError: dates and currency are cleared, the loader stops and arrAirport
     * is dropped, this time with ROUTE_CHECK_FAILED as the error.
     */
    object SetRouteCheckFailed:
        SearchAction({ model ->
            model.resetSearchState().withError(BookingSearchState.BookingSearchErrorMessage.ROUTE_CHECK_FAILED)
        })
}

/*
 * Fixes the contract between the booking search screen and its view model. The screen only renders
 * filteredState and forwards each tap, clear, swap, search or incoming flight-search deep link to
 * one abstract method. Subclasses hold all the form logic.
 */
package app.booking.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink
import app.passengers.LastSearch
import bookingsearch.compose.SearchEvent

/**
 * What the booking search screen needs from its view model: the form state and one call per user
 * action.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * The one state stream the screen observes. Each action method is expected to end up reflected
     * here.
     */
    abstract val filteredState: LiveData<BookingSearchState>

    abstract fun onPassengersClicked()

    abstract fun onFindFlightClicked()

    abstract fun onHeaderSelected(selection: SearchEvent)

    abstract fun onDepartureAirportClicked()

    abstract fun onLastSearchClicked(item: LastSearch)

    abstract fun onArrivalAirportCleared()

    abstract fun onPackageSearchFailed()

    abstract fun onDepartureAirportCleared()

    abstract fun onOutboundDateClicked()

    abstract fun onReturnDateCleared()

    abstract fun onDeepLinkReceived(deepLink: FlightSearchDeeplink)

    abstract fun onArrivalAirportClicked()

    abstract fun onScreenShown()

    abstract fun onSwapAirports()

    abstract fun onFindPackageClicked()

    abstract fun onClear()

    abstract fun onReturnDateClicked()
}

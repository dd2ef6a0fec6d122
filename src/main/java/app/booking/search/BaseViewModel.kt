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

    abstract val filteredState: LiveData<BookingSearchState>

    abstract fun onPassengersEdited()

    abstract fun onFindFlightClicked()

    abstract fun onHeaderSelected(selection: SearchEvent)

    abstract fun onFlightsHeaderTapped()

    abstract fun onLastSearchClicked(item: LastSearch)

    abstract fun onDepartureTapped()

    abstract fun onPackageSearchFailed()

    abstract fun onArrivalTapped()

    abstract fun onReturnDateTapped()

    abstract fun onOriginDateTapped()

    abstract fun onDeepLinkReceived(deepLink: FlightSearchDeeplink)

    abstract fun onPassengersTapped()

    abstract fun onScreenShown()

    abstract fun onSwapAirports()

    abstract fun onFindPackageClicked()

    abstract fun onClear()

    abstract fun onReturnDateChanged()
}

/*
 * Runs a booking search screen by turning each UI callback and each shared selection stream into a
 * SearchAction, and merging them all into the single uiState stream. Click, clear, swap and find
 * callbacks fire EventTriggers. Airport, date and passenger choices arrive as Consumable values on
 * injected MutableLiveData streams, which last-search and deep-link handling also post to.
 * searchStateHolder is built with this view model as its stateTransitionProvider and the saved
 * state handle, and filteredState exposes its state. Route checks and last-search saves read
 * filteredState's current value, so they act on whatever state has been applied by then.
 */
package app.booking.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.account.model.Failure
import app.account.model.Success
import app.jalnomex.AirportsResult
import app.booking.search.FlightSearchTracker.FlightSearchAction
import app.booking.search.FlightSearchTracker.FlightSearchError
import app.core.network.Consumable
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink
import app.deeplink.SearchView
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.featureflag.FeatureFlag
import app.featureflag.FeatureResolver
import app.flightsearch.LorroZaResultModel
import app.livedata.EventTrigger
import app.livedata.mapUnwrapped
import app.livedata.merge
import app.passengers.LastSearch
import app.passengers.PassengersCount
import app.search.AirportSelectionUseCase
import app.search.domain.LastSearchDomain
import app.search.domain.LastSearchesRepository
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackErrorWith
import app.tracking2.trackScreenWith

import airport.lookup.AirportLookup

import bookingsearch.compose.SearchEvent

import coroutines.DispatcherProvider

import flights.UserInputCache

import logging.Logger2

import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.app.core.domain.model.PassengerSelection

import kotlinx.coroutines.launch

/**
 * Implements AddBookingContract: screens observe uiState and filteredState and report user input
 * through the on* callbacks.
 */
internal class PackageSearchViewModel(
    stateHandle: SavedStateHandle,
    private val featureFlagManager: FeatureResolver,
    private val selectedDepartureAirportStream: MutableLiveData<Consumable<Airport>>,
    private val selectedArrivalAirportStream: MutableLiveData<Consumable<Airport>>,
    private val selectedOriginFlightDateStream: MutableLiveData<Consumable<LorroZaResultModel>>,
    private val selectedReturnFlightDateStream: MutableLiveData<Consumable<LorroZaResultModel>>,
    private val selectedPassengersStream: MutableLiveData<Consumable<PassengerSelection>>,
    private val logger: Logger2,
    private val lastSearchesRepository: LastSearchesRepository,
    private val trackingService: AnalyticsTracker,
    private val doesRouteExist: AirportSelectionUseCase,
    private val getAirports: AirportLookup,
    private val calendarPreferences: UserInputCache,
    private val coroutineDispatchersProvider: DispatcherProvider,
) : BaseViewModel(),
    AddBookingContract {

    /* Actions */

    private val departureAirportClickTrigger = EventTrigger()

    private val arrivalAirportClickTrigger = EventTrigger()

    private val outboundDateClickTrigger = EventTrigger()

    private val returnDateClickTrigger = EventTrigger()

    private val passengersClickTrigger = EventTrigger()

    private val swapAirportsTrigger = EventTrigger()

    private val departureAirportClearTrigger = EventTrigger()

    private val arrivalAirportClearTrigger = EventTrigger()

    private val returnDateClearTrigger = EventTrigger()

    /**
     * Fired after a swap, after a last search is picked and after a deep link is applied, so each
     * of those flows ends with a fresh route check.
     */
    private val routeCheckTrigger = EventTrigger()

    private val findFlightTrigger = EventTrigger()

    private val findPackageTrigger = EventTrigger()

    /**
     * One tracker instance is the dataProvider for every screen, action and error tracking call in
     * this class.
     */
    private val trackingEvent = FlightSearchTracker()

    //region mutables

    private val departureAirportActions = (selectedDepartureAirportStream as LiveData<Consumable<Airport?>>).mapUnwrapped(SearchAction::SetArrivalAirport)

    private val clearDepartureActions = departureAirportClearTrigger.map {
        SearchAction.SetArrivalAirport(
            airport = null,
        )
    }

    private val arrivalAirportActions = (selectedArrivalAirportStream as LiveData<Consumable<Airport?>>).mapUnwrapped(SearchAction::SetDepartureAirport)

    private val clearArrivalActions = arrivalAirportClearTrigger.map {
        SearchAction.SetDepartureAirport(
            airport = null,
        )
    }

    /**
     * switchMap builds a new LiveData for each swap and stops observing the previous one, so a
     * repeated swap does not leave an older swap source feeding uiState.
     */
    private val swapEvents = swapAirportsTrigger.switchMap {
        buildSwapEvents()
    }

    private val originDateActions = (selectedOriginFlightDateStream as LiveData<Consumable<LorroZaResultModel?>>).mapUnwrapped(SearchAction::SetOutboundDate)

    private val returnDateActions = (selectedReturnFlightDateStream as LiveData<Consumable<LorroZaResultModel?>>).mapUnwrapped(SearchAction::SetReturnDate)

    private val clearReturnDateActions = returnDateClearTrigger.map {
        SearchAction.SetReturnDate(
            result = null,
        )
    }

    private val passengerActions = (selectedPassengersStream as LiveData<Consumable<PassengerSelection?>>).mapUnwrapped(SearchAction::SetPassengers)

    /**
     * As with swaps, only the latest route check's LiveData stays attached, so a newer check takes
     * over from an older one.
     */
    private val routeCheckEvents = routeCheckTrigger.switchMap {
        buildRouteCheckFlow()
    }

    /* Events */

    override val uiState = merge(
        departureAirportActions,
        clearDepartureActions,
        departureAirportClickTrigger.map {
            // Each click trigger maps to one fixed action with no payload; the clicks themselves
            // are not tracked here.
            SearchAction.ValidateDepartureAirport
        },
        arrivalAirportActions,
        clearArrivalActions,
        arrivalAirportClickTrigger.map {
            SearchAction.ClearArrivalAirport
        },
        swapEvents,
        routeCheckEvents,
        originDateActions,
        outboundDateClickTrigger.map {
            SearchAction.ValidateOutboundDates
        },
        returnDateActions,
        returnDateClickTrigger.map {
            SearchAction.ValidateReturnFlight
        },
        clearReturnDateActions,
        passengerActions,
        passengersClickTrigger.map {
            SearchAction.ValidatePassengers
        },
        lastSearchesRepository.getLastSearches().map { searches ->
            SearchAction.SetLastSearches(
                lastSearches = searches,
            )
        },
        findFlightTrigger.switchMap {
            // A new one-shot LiveData is built per click, so each find emits its actions again.
            buildFlightsLiveData()
        },
        findPackageTrigger.switchMap {
            buildPackagesLiveData()
        },
    )

    /**
     * Declared after uiState because property initializers run in order and this holder receives
     * this view model as stateTransitionProvider, so uiState already exists when the holder is
     * built. The package flag is read once, at construction.
     */
    private val searchStateHolder = ParcelableStateHolder(
        initialState = BookingSearchState(
            isPackageSearchEnabled = isPackageDealEnabled(),
        ),
        stateTransitionProvider = this,
        logger = logger,
        handle = stateHandle,
    )

    /**
     * Repeated states that are equal to the previous one are not passed on to observers.
     */
    override val filteredState: LiveData<BookingSearchState> = searchStateHolder.stateLiveData.distinctUntilChanged()

    private fun isPackageDealEnabled() = featureFlagManager.isFeatureEnabled(FeatureFlag.PackageDealBookingSearch)

    private fun buildPackagesLiveData(): LiveData<SearchAction> =
        liveData(coroutineDispatchersProvider.ioDispatcher()) {
            // Find package only clears passenger errors in state. Unlike find flight, it saves no
            // last search.
            emit(SearchAction.ClearPassengerErrors())
        }

    private fun buildFlightsLiveData(): LiveData<SearchAction> =
        liveData(coroutineDispatchersProvider.ioDispatcher()) {
            // ConfirmSearch is emitted before BuildSearchRequest, on the IO dispatcher.
            emit(SearchAction.ConfirmSearch)

            emit(SearchAction.BuildSearchRequest())
        }

    /**
     * Saves nothing unless state and both airports are set. Only airports and passenger counts are
     * stored; dates are not.
     */
    private fun saveLastSearch() {
        val state = filteredState.value
        val airportFrom = state?.depAirport
        val airportTo = state?.arrAirport

        if (state != null && airportFrom != null && airportTo != null) {
            lastSearchesRepository.saveSearch(
                LastSearchDomain(
                    passengers = PassengersCount(
                        adults = state.passengerAdults,
                        children = state.passengerChildren,
                        infants = state.passengerInfants,
                    ),
                    airportFrom = airportFrom,
                    airportTo = airportTo,
                ),
            )
        }
    }

    private fun buildSwapEvents(): LiveData<SearchAction> =
        searchStateHolder.launchLiveData(this) {
            // The swap action goes out first and the route check is fired afterwards, so the check
            // reads the swapped airports from state.
            emit(SearchAction.SwapAirports)

            routeCheckTrigger.fire()
        }

    private fun buildRouteCheckFlow(): LiveData<SearchAction> =
        searchStateHolder.launchLiveData(this) {
            val departure = filteredState.value?.depAirport
            val arrival = filteredState.value?.arrAirport

            // With either airport missing, the check ends without emitting anything, not even the
            // loading action.
            if (departure == null || arrival == null) {
                return@launchLiveData
            }

            // set loading state

            emit(SearchAction.StartLoading)

            // checkRoute yields Success with a Boolean or Failure. For example, with both airports
            // set and Success(false), the emitted actions are StartLoading, then
            // SetInvalidRouteError after the error is tracked; Failure gives StartLoading then
            // SetRouteCheckFailed.
            when (
                val result = doesRouteExist.checkRoute(
                    departure = departure,
                    arrival = arrival,
                )
            ) {
                is Success -> emitSearchStatus(
                    routeExists = result.value,
                )

                is Failure -> emitCloseEvent()
            }
        }

    /**
     * A true result emits ResetSearch; a false one is reported to analytics before the error
     * action is emitted.
     */
    private suspend fun LiveDataScope<SearchAction>.emitSearchStatus(routeExists: Boolean) {
        if (routeExists) {
            emit(
                SearchAction.ResetSearch,
            )
        } else {
            trackingService.trackErrorWith(
                dataProvider = trackingEvent,
                error = FlightSearchError.InvalidRouteError,
            )

            emit(
                SearchAction.SetInvalidRouteError,
            )
        }
    }

    /**
     * Used only for a failed route check call, not for a route that does not exist.
     */
    private suspend fun LiveDataScope<SearchAction>.emitCloseEvent() {
        emit(
            SearchAction.SetRouteCheckFailed,
        )
    }

    /**
     * Copies the three counts field by field from the stored form into the selection type the
     * passenger stream carries.
     */
    private fun toPassengerSelection(passengers: PassengersCount): PassengerSelection =
        PassengerSelection(
            adults = passengers.adults,
            children = passengers.children,
            infants = passengers.infants,
        )

    /**
     * Finds the item's position in the state's lastSearches list and reads the repository list at
     * that position. This relies on both lists keeping the same order, since the state list comes
     * from SetLastSearches built from the same repository. Returns null when either list is not
     * yet available.
     */
    private fun findLastSearch(
        uiModel: LastSearch,
    ): LastSearchDomain? {
        val searches = lastSearchesRepository.getLastSearches().value
        val index = filteredState.value?.lastSearches?.searches?.indexOf(uiModel)

        return if (index == null || searches == null) {
            null
        } else {
            searches[index]
        }
    }

    /* Events */

    override fun onPassengersClicked() {
        passengersClickTrigger.fire()
    }

    /**
     * The trigger fires before the save, and the save reads filteredState at that moment. The
     * find-flight action is tracked on every click, even when nothing is saved.
     */
    override fun onFindFlightClicked() {
        findFlightTrigger.fire()

        saveLastSearch()

        trackingService.trackActionWith(
            dataProvider = trackingEvent,
            action = FlightSearchAction.FIND_FLIGHT,
        )
    }

    /**
     * The when has no else branch, so a new SearchEvent value needs its own tracking action here.
     */
    override fun onHeaderSelected(selection: SearchEvent) {
        val action = when (selection) {
            SearchEvent.FLIGHT -> FlightSearchAction.FLIGHT_SEARCH_HEADER_SELECTED
            SearchEvent.FLIGHT_AND_HOTEL -> FlightSearchAction.PACKAGE_SEARCH_HEADER_SELECTED
        }

        trackingService.trackActionWith(
            dataProvider = trackingEvent,
            action = action,
        )
    }

    override fun onDepartureAirportClicked() {
        departureAirportClickTrigger.fire()
    }

    /**
     * The click is tracked even when no matching entry is found. postValue delivers the airports
     * and passengers on the main thread later; the route check is posted after them.
     */
    override fun onLastSearchClicked(item: LastSearch) {
        trackingService.trackActionWith(
            dataProvider = trackingEvent,
            action = FlightSearchAction.LAST_SEARCH_CLICKED,
        )

        // Tracking has already happened, so an unmatched item is still counted as a click.
        val lastSearch = findLastSearch(item) ?: return

        selectedDepartureAirportStream.postValue(Consumable(lastSearch.airportFrom))
        selectedArrivalAirportStream.postValue(Consumable(lastSearch.airportTo))

        selectedPassengersStream.postValue(Consumable(toPassengerSelection(lastSearch.passengers)))

        routeCheckTrigger.postValue(Unit)
    }

    override fun onArrivalAirportCleared() {
        arrivalAirportClearTrigger.fire()
    }

    override fun onPackageSearchFailed() {
        // Only logs. No action is emitted and state stays unchanged.
        logger.log(
            message = "Could not find an Activity to open Package Search in an external browser",
            tag = BaseViewModel::class.toString(),
        )
    }

    override fun onDepartureAirportCleared() {
        departureAirportClearTrigger.fire()
    }

    override fun onOutboundDateClicked() {
        outboundDateClickTrigger.fire()
    }

    override fun onReturnDateCleared() {
        returnDateClearTrigger.fire()
    }

    /**
     * Runs on the IO dispatcher, so every selection is sent with postValue. Any lookup result
     * other than AirportsResult.Success drops the whole deep link, including its dates and view.
     */
    override fun onDeepLinkReceived(deepLink: ScreenDeeplink.FlightSearchDeeplink) {
        viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher()) {
            val result = getAirports.lookupAirports(
                airport = null,
                direction = FlightDirection.OUTBOUND,
            )
            if (result !is AirportsResult.Success) {
                return@launch
            }

            // Only Airport items are kept before matching codes.
            val airports = result.airports.filterIsInstance<Airport>()

            // A code with no matching airport is skipped without error, and the other fields are
            // still applied.
            deepLink.originTlc?.let { originTlc ->
                val originAirport = airports.firstOrNull { it.threeLetterCode == originTlc }
                originAirport?.let { selectedDepartureAirportStream.postValue(Consumable(it)) }
            }

            deepLink.destinationTlc?.let { destinationTlc ->
                val desationAirport = airports.firstOrNull { it.threeLetterCode == destinationTlc }
                desationAirport?.let { selectedArrivalAirportStream.postValue(Consumable(it)) }
            }

            // A deep-link date is wrapped as a fare result whose originFlightDate carries the
            // date. The return date uses the same field name.
            deepLink.fromDate?.let { fromDate ->
                selectedOriginFlightDateStream.postValue(
                    Consumable(
                        LorroZaResultModel(
                            currency = "",
                            originFlightDate = fromDate,
                        )
                    )
                )
            }

            deepLink.toDate?.let { toDate ->
                selectedReturnFlightDateStream.postValue(
                    Consumable(
                        LorroZaResultModel(
                            currency = "",
                            originFlightDate = toDate,
                        )
                    )
                )
            }

            // CALENDAR and LOW_FARE store a view preference; any other view leaves the stored
            // value as it is.
            when (deepLink.view) {
                SearchView.CALENDAR -> calendarPreferences.setValue("CALENDAR")
                SearchView.LOW_FARE -> calendarPreferences.setValue("FARES")
                else -> Unit
            }

            // Posted last, after all selections, so the route check follows the deep-link values.
            routeCheckTrigger.postValue(Unit)
        }
    }

    override fun onArrivalAirportClicked() {
        arrivalAirportClickTrigger.fire()
    }

    /**
     * Only tracks the screen view and does not change state.
     */
    override fun onScreenShown() {
        trackingService.trackScreenWith(
            dataProvider = trackingEvent,
        )
    }

    /**
     * Tracking happens before the swap trigger fires, so a swap is counted whatever the route
     * check later finds.
     */
    override fun onSwapAirports() {
        trackingService.trackActionWith(
            dataProvider = trackingEvent,
            action = FlightSearchAction.SWAP_AIRPORTS,
        )

        swapAirportsTrigger.fire()
    }

    /**
     * Fires the package trigger, then tracks FIND_PACKAGE.
     */
    override fun onFindPackageClicked() {
        findPackageTrigger.fire()

        trackingService.trackActionWith(
            dataProvider = trackingEvent,
            action = FlightSearchAction.FIND_PACKAGE,
        )
    }

    override fun onClear() {
    }

    override fun onReturnDateClicked() {
        returnDateClickTrigger.fire()
    }

    companion object
}

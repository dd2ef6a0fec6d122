/*
 * Drives PackageSearchViewModel through its inputs and reads filteredState back after draining the
 * main looper. The five MutableLiveData fields are the picker results the view model reads, each
 * wrapped in Consumable. Routes answers every route and airport query with one settable result,
 * and Searches keeps last searches newest first in LiveData. Tests change routes.routes between
 * calls to turn a route that was valid into an unserved one.
 */
package app.booking.search

import airport.lookup.AirportLookup
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.airport.AirportsRepository
import app.core.network.Consumable
import app.deeplink.Deeplink.AppDeeplink.ScreenDeeplink.FlightSearchDeeplink
import app.deeplink.SearchView
import app.featureflag.FeatureResolver
import app.flightsearch.LorroZaResultModel
import app.jalnomex.AirportErrorType
import app.jalnomex.ErrorCode
import app.passengers.BookingFunnelModel
import app.passengers.PassengersCount
import app.search.AirportSelectionUseCase
import app.search.domain.LastSearchDomain
import app.search.domain.LastSearchesRepository
import app.tracking2.LoggingAnalyticsTracker
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.AirportWithDistance
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.bravaren.v2.app.core.domain.model.PassengerSelection
import com.renrilor.android.AppTestRunner
import coroutines.DispatcherProvider
import flights.UserInputCache
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The booking search form's view model, driven as BookingSearchFragment drives it: the pickers
 * answer through the shared streams, the form's buttons call the view model, and the fragment
 * follows the navigation events of the state. Routes and last searches are small doubles behind
 * the app's own route check and airport lookup.
 */
@RunWith(AppTestRunner::class)
class BookingSearchViewModelTest {

    /**
     * The default routes offer only Cologne and Palma; Vienna becomes the only route when a test
     * needs the current route to be unserved.
     */
    private val cologne = Airport("Cologne/Bonn", "CGN", "Germany")
    private val palma = Airport("Palma de Mallorca", "PMI", "Spain")
    private val vienna = Airport("Vienna", "VIE", "Austria")
    /**
     * Two dates a week apart; one test swaps them to put the return before the outbound.
     */
    private val may2 = LocalDate.of(2031, 5, 2)
    private val may9 = LocalDate.of(2031, 5, 9)

    /**
     * One result answers every query, whatever airport, direction or direct flag is given; nearby
     * airports always fail with GENERIC.
     */
    private class Routes(var routes: Result2<List<Airport>, AirportErrorType>) : AirportsRepository {
        override suspend fun getRoutes(airport: Airport, direction: FlightDirection, isDirect: Boolean) = routes
        override suspend fun getAirports() = routes
        override suspend fun getNearbyAirports(latitude: Double, longitude: Double):
            Result2<List<AirportWithDistance>, ErrorCode> = Failure(ErrorCode.GENERIC)
    }

    private class Searches : LastSearchesRepository {
        val live = MutableLiveData<List<LastSearchDomain>>(emptyList())
        override fun getLastSearches(): LiveData<List<LastSearchDomain>> = live
        override fun saveSearch(search: LastSearchDomain) {
            // Puts the new search first and drops an equal older entry, so saving the same search
            // twice leaves a single entry at the front. The !! holds because live starts as an
            // empty list.
            live.value = listOf(search) + live.value!!.filter { it != search }
        }
        override fun removeSearch(fromAirport: Airport, toAirport: Airport) {
            // Drops every entry with this airport pair, whatever its passenger counts.
            live.value = live.value!!.filterNot { it.airportFrom == fromAirport && it.airportTo == toAirport }
        }
    }

    /**
     * Records what the view model stores; the flight-search link test expects the link's view name
     * here.
     */
    private val calendarView = object : UserInputCache {
        var stored: String? = null
        override fun getValue() = stored
        override fun setValue(value: String?) {
            stored = value
        }
    }

    /**
     * Main stays Dispatchers.Main, which runs on the main looper that state() idles; IO work runs
     * Unconfined, starting at once in the calling thread.
     */
    private val dispatchers = object : DispatcherProvider {
        override fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
        override fun ioDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
    }

    /**
     * Picker results as the shared streams deliver them.
     */
    private val departure = MutableLiveData<Consumable<Airport>>()
    private val arrival = MutableLiveData<Consumable<Airport>>()
    private val outbound = MutableLiveData<Consumable<LorroZaResultModel>>()
    private val inbound = MutableLiveData<Consumable<LorroZaResultModel>>()
    private val passengers = MutableLiveData<Consumable<PassengerSelection>>()
    /**
     * With only Cologne and Palma served, the form's route passes the route check until a test
     * replaces the list.
     */
    private val routes = Routes(Success(listOf(cologne, palma)))
    private val searches = Searches()

    /**
     * routes backs both AirportSelectionUseCase and AirportLookup, and searches is passed twice,
     * so one change to either is seen everywhere it is used. The empty observeForever keeps
     * filteredState observed, so it produces values without a lifecycle owner.
     */
    private val viewModel = PackageSearchViewModel(
        SavedStateHandle(),
        FeatureResolver(dispatchers),
        departure,
        arrival,
        outbound,
        inbound,
        passengers,
        LoggerFactory.create(),
        searches,
        LoggingAnalyticsTracker(LoggerFactory.create()),
        AirportSelectionUseCase(routes, searches),
        AirportLookup(routes),
        calendarView,
        dispatchers,
    ).also { it.filteredState.observeForever { } }

    private fun state(): BookingSearchState {
        // Runs all queued main-looper work before the read; the !! fails the test if no state was
        // produced.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.filteredState.value!!
    }

    /**
     * A null return date leaves the inbound stream untouched, so the trip stays one-way.
     */
    private fun fillInTheForm(returnDate: LocalDate?) {
        departure.value = Consumable(cologne)
        arrival.value = Consumable(palma)
        outbound.value = Consumable(LorroZaResultModel("EUR", may2))
        returnDate?.let { inbound.value = Consumable(LorroZaResultModel("EUR", it)) }
        // 2 adults, 1 child, 1 infant, which reappear as the last three counts in the expected
        // funnel model.
        passengers.value = Consumable(PassengerSelection(adults = 2, children = 1, infants = 1))
    }

    @Test
    fun aFilledInFormOpensTheBookingFunnelAndIsSavedAsLastSearch() {
        fillInTheForm(returnDate = may9)
        viewModel.onFindFlightClicked()

        var funnel: Any? = null
        // The navigation event's content is captured through runOnce; the !! fails the test if no
        // navigation was requested.
        state().navigateToSearchResults!!.runOnce { funnel = it }
        // Expected funnel: CGN to PMI, out May 2 and back May 9, 2 adults, 1 child, 1 infant, with
        // both boolean fields false.
        assertEquals(
            BookingFunnelModel("CGN", "PMI", false, may2, may9, 2, 1, 1, false),
            funnel,
        )
        // The search is saved with its passenger counts and both airports as a single last search.
        assertEquals(
            listOf(LastSearchDomain(PassengersCount(2, 1, 1), cologne, palma)),
            searches.live.value,
        )
    }

    @Test
    fun aLastSearchFillsTheFormAgain() {
        // Saved before the first state read, so the card list already holds exactly this entry.
        searches.saveSearch(LastSearchDomain(PassengersCount(3, 0, 0), cologne, palma))
        val card = state().lastSearches!!.searches.single()

        viewModel.onLastSearchClicked(card)
        val filled = state()
        assertEquals(cologne, filled.depAirport)
        assertEquals(palma, filled.arrAirport)
        assertEquals(3, filled.passengerAdults)
        // With the default routes the check passes, so no loader or error is left.
        assertEquals(false, filled.showRouteCheckLoader)
        assertNull(filled.errorMessage)
    }

    @Test
    fun aLastSearchOfARouteNoLongerFlownDropsTheDestinationAndTheSearch() {
        searches.saveSearch(LastSearchDomain(PassengersCount(1, 0, 0), cologne, palma))
        val card = state().lastSearches!!.searches.single()
        // The routes change after the card is read, so Palma is no longer offered.
        routes.routes = Success(listOf(vienna))

        viewModel.onLastSearchClicked(card)
        val checked = state()
        assertEquals(cologne, checked.depAirport)
        assertNull(checked.arrAirport)
        assertEquals(BookingSearchState.BookingSearchErrorMessage.INVALID_ROUTE, checked.errorMessage)
        // Searches can only shrink through removeSearch, so the empty list shows the unserved
        // search was removed.
        assertEquals(emptyList<LastSearchDomain>(), searches.live.value)
    }

    @Test
    fun aFlightSearchLinkFillsInTheFormWithTheAirportsItNames() {
        // The codes are resolved to Airport objects by AirportLookup over the same routes. A null
        // return date makes the form one-way.
        viewModel.onDeepLinkReceived(FlightSearchDeeplink("CGN", "PMI", may2, null, SearchView.CALENDAR))

        val filled = state()
        assertEquals(cologne, filled.depAirport)
        assertEquals(palma, filled.arrAirport)
        assertEquals(may2, filled.originFlightDate)
        assertEquals(true, filled.isOneWay)
        // The view enum's name is what reaches setValue.
        assertEquals("CALENDAR", calendarView.stored)
    }

    @Test
    fun swappingTheAirportsKeepsBothAndARouteWithoutFlightsDropsTheDestination() {
        fillInTheForm(returnDate = may9)
        // The swap keeps both airports but clears both dates, as the asserts below require.
        viewModel.onSwapAirports()
        val swapped = state()
        assertEquals(palma, swapped.depAirport)
        assertEquals(cologne, swapped.arrAirport)
        assertNull(swapped.originFlightDate)
        assertNull(swapped.returnFlightDate)
        assertNull(swapped.errorMessage)

        // With only Vienna served, swapping back to Cologne–Palma finds no route: the departure is
        // kept, and the destination is cleared with INVALID_ROUTE.
        routes.routes = Success(listOf(vienna))
        viewModel.onSwapAirports()
        val unserved = state()
        assertEquals(cologne, unserved.depAirport)
        assertNull(unserved.arrAirport)
        assertEquals(BookingSearchState.BookingSearchErrorMessage.INVALID_ROUTE, unserved.errorMessage)
    }

    @Test
    fun aReturnBeforeTheOutboundDateIsAnErrorUntilTheDatesAreInOrder() {
        departure.value = Consumable(cologne)
        arrival.value = Consumable(palma)
        outbound.value = Consumable(LorroZaResultModel("EUR", may9))
        // A return on May 2 before an outbound on May 9 gives RETURN_DATE_INVALID.
        inbound.value = Consumable(LorroZaResultModel("EUR", may2))
        assertEquals(BookingSearchState.BookingSearchErrorMessage.RETURN_DATE_INVALID, state().errorMessage)

        // Moving the outbound to May 2 makes both dates equal, which counts as in order, and the
        // return date is kept.
        outbound.value = Consumable(LorroZaResultModel("EUR", may2))
        val inOrder = state()
        assertNull(inOrder.errorMessage)
        assertEquals(may2, inOrder.returnFlightDate)
    }
}

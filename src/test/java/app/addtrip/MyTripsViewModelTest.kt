package app.addtrip

import android.provider.CalendarContract
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.model.Success
import app.auth.token.FlagStore
import app.bookingdetails.compose.MenuEvent
import app.destination.ui.Url
import app.di.ServiceProvider
import app.di.UseCaseFactory
import app.flight.status.ErrorState
import app.flightinfo.ResultStatus
import app.travel2.MyTripsData
import app.travel2.MyTripsState
import app.travel2.QuickActionType
import app.travel2.TravelPlanMyTripsNavigationData
import app.travel2.UpcomingTripUiModel
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsViewModelTest.FakeCalendar
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * My trips as MyTripsFragment drives the view model (its factory, its state, its lifecycle): the
 * sync of the stored trips with the stand-in server, its error on a failed refresh, and the trip
 * cards: a tour operator trip's menu (share, add to the device calendar, remove) and its quick
 * actions.
 */
@RunWith(AppTestRunner::class)
class MyTripsViewModelTest {

    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    private val states = mutableListOf<MyTripsState>()

    private fun await(what: String, condition: (MyTripsState) -> Boolean): MyTripsState =
        com.renrilor.android.await(what) { states.lastOrNull()?.takeIf(condition) }

    private val MyTripsState.upcoming get() = (myTripsData as? MyTripsData.LoadedData)?.upcomingTrips.orEmpty()
    private val MyTripsState.loadingStatus get() = (myTripsData as? MyTripsData.LoadedData)?.loadingStatus

    private val hasUpcomingTrips get() = runBlocking { FlagStore().readHasUpcomingTrips().first() } == true

    /** Opens the tab as MyTripsFragment does: its factory provider, its state, then the lifecycle. */
    private fun open(): MyTripsViewModelImpl {
        val viewModel = ViewModelProvider(activity, SavedStateFactoryProvider().createFactory(activity))[MyTripsViewModelImpl::class.java]
        viewModel.getTripsState().observeForever { states += it }
        activity.lifecycle.addObserver(viewModel)
        return viewModel
    }

    /** The sync stores whether there are upcoming trips; later tests in this JVM start without the flag. */
    @After
    fun dropFlag() = runBlocking { FlagStore().writeHasUpcomingTrips(false) }

    @Test
    fun `the trips sync from the server and set the upcoming-trips flag, a failed refresh shows its error and keeps them`() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        runBlocking { FlagStore().writeHasUpcomingTrips(false) }
        runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings("K7PX2M", "Schmidt") is Success) }

        val viewModel = open()
        waitUntil("the upcoming-trips flag") { hasUpcomingTrips }
        await("the synced trips") { state -> state.loadingStatus == null && state.upcoming.any { it.bookingCode == "K7PX2M" } }

        // The server answers the refresh with errors: a stored tour operator code now finds two bookings.
        runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings("N2HC6V", "Wagner") is Success) }
        runBlocking { FlagStore().writeHasUpcomingTrips(false) }
        viewModel.onRefresh()
        val failed = await("the refresh error") { it.loadingStatus is ErrorState.Error }
        assertTrue(failed.upcoming.any { it.bookingCode == "K7PX2M" })
        // The flag follows the stored trips after a failed sync too.
        waitUntil("the upcoming-trips flag after the failed sync") { hasUpcomingTrips }
        runBlocking(Dispatchers.IO) { assertEquals(Success(Unit), UseCaseFactory.createBookingRemover().removeBooking("N2HC6V", "TO500100")) }
    }

    @Test
    fun `a trip card's menu shares, adds to the calendar and removes the trip, its quick actions open their screens`() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings("T8LM4K", "Becker") is Success) }

        val viewModel = open()
        val trip: UpcomingTripUiModel = await("the trip") { state -> state.upcoming.any { it.bookingCode == "T8LM4K" } }.upcoming.single { it.bookingCode == "T8LM4K" }
        assertEquals("T8LM4K" to "TO884213", trip.bookingCode to trip.tourOperatorBookingCode)

        viewModel.onMenuItemClicked(MenuEvent.SHARE, trip)
        assertEquals(trip, await("share") { it.shareBooking != null }.shareBooking?.data)
        viewModel.onQuickActionClicked(trip, QuickActionType.CHECK_IN, 0)
        assertEquals(trip, await("check-in") { it.navigateToCheckIn != null }.navigateToCheckIn?.data)
        viewModel.onTravelPlanClicked(trip)
        assertEquals(
            TravelPlanMyTripsNavigationData("T8LM4K", trip.bookingType),
            await("travel plan") { it.navigateToTravelPlan != null }.navigateToTravelPlan?.data,
        )

        // The calendar entry is made from the booking's details, stored under its tour operator code
        // once they were loaded.
        runBlocking { ServiceProvider.createBookingDetailsRepository().fetchBookingDetails("T8LM4K", "TO884213", "Becker") }
        viewModel.onMenuItemClicked(MenuEvent.ADD_TO_CALENDAR, trip)
        val added = await("calendar message") { it.displayAddedToCalendarMessage != null }
        assertEquals(Url(ResultStatus.Success), added.displayAddedToCalendarMessage?.data)

        viewModel.onMenuItemClicked(MenuEvent.REMOVE, trip)
        await("the trip removed") { state -> state.upcoming.none { it.bookingCode == "T8LM4K" } }
    }
}

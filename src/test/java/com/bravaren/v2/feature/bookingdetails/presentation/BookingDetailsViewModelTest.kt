package com.bravaren.v2.feature.bookingdetails.presentation

import com.renrilor.android.await
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.bookingdetails.compose.MenuEvent
import app.bookingdetails2.BookingDetailsDataStore
import app.bookingdetails2.BookingDetailsStoreKey
import app.account.model.Success
import app.di.ServiceProvider
import app.destination.ui.Url
import app.flight.status.ErrorState
import app.flightinfo.BookingDetailsFactoryProvider
import app.flightinfo.ResultStatus
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A stored trip's booking details as BookingDetailsFragment drives its view model: built by the
 * fragment's factory over the app's own wiring, started with the screen, loading the details from
 * the stand-in server; refresh, copy, add to the device calendar and remove from its menu.
 */
@RunWith(AppTestRunner::class)
class BookingDetailsViewModelTest {

    /**
     * Lazy, so the activity is built on the first open, after setUp has started the server.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
    /**
     * Grows for the whole test. Clearing it before an action makes the next awaitState wait for
     * that action's states instead of matching an older one.
     */
    private val states = mutableListOf<BookingDetailsState>()
    /**
     * Everything the view model's state LiveData emits. The tests read the newest entry with
     * last().
     */
    private val actions = mutableListOf<Any?>()

    @Before
    fun setUp() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    /** Opens the screen as the fragment does: its factory, its observers, then the lifecycle. */
    private fun open(code: String, lastName: String, tourOperatorCode: String? = null): BookingDetailsBaseViewModel {
        // Built with the real factory, so the view model gets the app's own repositories and
        // stores.
        val factory = BookingDetailsFactoryProvider().createFactory(activity, activity, code, tourOperatorCode, lastName, true)
        // Keyed by booking code, so a second open with another code in the same test gets its own
        // view model instead of the cached one.
        val viewModel = ViewModelProvider(activity, factory)[code, BookingDetailsBaseViewModel::class.java]
        // observeForever needs no lifecycle owner. The observers stay attached for the rest of the
        // test.
        viewModel.observeState().observeForever { states += it }
        viewModel.state.observeForever { actions += it }
        // Added after the observers, so the states emitted on start are recorded. Because the
        // activity is already resumed, the registry replays the lifecycle events to the new
        // observer at once.
        activity.lifecycle.addObserver(viewModel)
        return viewModel
    }

    /**
     * takeIf yields null until the newest state matches, and await keeps polling until it gets a
     * non-null value.
     */
    private fun awaitState(what: String, condition: (BookingDetailsState) -> Boolean): BookingDetailsState =
        await(what) { states.lastOrNull()?.takeIf(condition) }

    private fun awaitLoaded() = awaitState("loaded details") {
        // A state counts as loaded only with Data content and no loading state pending.
        it.bookingDetailsContentState is BookingDetailsContentState.Data && it.loadingState == null
    }

    /**
     * Turns each item into a short label: flights become their segments' stations (one DUS→PMI
     * segment gives "DUS-PMI", several are joined with ", "), rental cars their item type name,
     * and other items their class name. The cast throws if the content is not Data.
     */
    private fun items(state: BookingDetailsState) =
        ((state.bookingDetailsContentState as BookingDetailsContentState.Data).content.items).map {
            when (it) {
                is BookingDetailsItem.FlightInfo -> it.segments.joinToString { s ->
                    "${s.flightSchedule.originalDepartureStation.code}-${s.flightSchedule.originalArrivalStation.code}"
                }
                is BookingDetailsItem.RentalCar -> it.header.itemType.name
                else -> it.javaClass.simpleName
            }
        }

    private fun addTrip(code: String, lastName: String) = runBlocking {
        assertTrue(ServiceProvider.createBookingSource().searchBookings(code, lastName) is Success)
    }

    @Test
    fun `a stored trip's flights and rental car load, refresh from the server, copy and remove`() {
        addTrip("H3ZN9Q", "Mueller")
        val viewModel = open("H3ZN9Q", "Mueller")

        val loaded = awaitLoaded()
        assertEquals("H3ZN9Q", loaded.derivedBookingCode)
        // Outbound flight, the car's pick-up and drop-off, then the return flight. The four items
        // match the four cards in the store.
        assertEquals(listOf("DUS-PMI", "PickUp", "DropOff", "PMI-DUS"), items(loaded))
        val store = BookingDetailsDataStore()
        val key = BookingDetailsStoreKey("H3ZN9Q", "Mueller")
        assertEquals(4, (store.load(key) as Success).value?.cards?.size)

        // Pull to refresh fetches the details again and stores them afresh.
        store.clearBooking("H3ZN9Q")
        // Cleared so that awaitLoaded below waits for the refresh's own states.
        states.clear()
        viewModel.onRefresh()
        awaitLoaded()
        // At least one state during the refresh carried a Success loading state.
        assertTrue(states.any { it.loadingState == ErrorState.Success })
        // The store, emptied by clearBooking, holds the four cards again.
        assertEquals(4, (store.load(key) as Success).value?.cards?.size)

        viewModel.onCopyBookingCode()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip
        assertEquals("H3ZN9Q", clip?.getItemAt(0)?.text.toString())

        viewModel.onMenuItemClick(MenuEvent.SHARE)
        assertEquals(BookingDetailsAction.Share("H3ZN9Q", "Mueller"), actions.last())

        // Removing the booking closes the screen; the trip and its stored details are gone.
        viewModel.onMenuItemClick(MenuEvent.REMOVE)
        // Waits up to about 4 s (200 × 20 ms), idling the main looper between sleeps, until the
        // newest action is Dismiss. The assertion that follows fails if Dismiss never came.
        repeat(200) { if (actions.last() != BookingDetailsAction.Dismiss) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(BookingDetailsAction.Dismiss, actions.last())
        // The load still succeeds but finds no details for the key.
        assertNull((store.load(key) as Success).value)
        // Reads the first emission of upcoming bookings and expects the removed code to be absent.
        assertTrue(runBlocking { ServiceProvider.createBookingSource().upcomingBookings().first() }.none { it.bookingCode == "H3ZN9Q" })
    }

    @Test
    fun `an unknown booking shows the full-screen error, stored details stay on screen when the server has dropped them`() {
        open("ZZ9ZZZ", "Nobody")
        val failed = awaitState("error") { it.loadingState is ErrorState.Error }
        assertEquals(BookingDetailsContentState.FullScreenError, failed.bookingDetailsContentState)

        // Details stored earlier for a booking that the server no longer knows.
        val stored = runBlocking {
            // The fetch stores B6FQ1Z's details, and the load reads them back as the Success that
            // is cast below.
            ServiceProvider.createBookingDetailsRepository().run { fetchBookingDetails("B6FQ1Z", null, "Schneider"); loadBookingDetails("B6FQ1Z", "Schneider") }
        } as Success
        // Saved under a code that the server does not know, so opening X4GONE fails to refresh
        // while stored details exist.
        BookingDetailsDataStore().save(BookingDetailsStoreKey("X4GONE", "Schneider"), stored.value!!)
        open("X4GONE", "Schneider")
        // The states list still holds ZZ9ZZZ's error states, so the condition also checks the
        // booking code.
        val kept = awaitState("error over the stored details") { it.derivedBookingCode == "X4GONE" && it.loadingState is ErrorState.Error }
        assertTrue(kept.bookingDetailsContentState is BookingDetailsContentState.Data)
        // One item on screen for each stored card.
        assertEquals(items(kept).size, stored.value!!.cards.size)
    }

    @Test
    fun `add to calendar writes each flight and the car's pick-up and drop-off into the primary calendar`() {
        // Registered under the calendar authority, so the view model's calendar queries and
        // inserts reach this fake.
        val calendar = Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        addTrip("H3ZN9Q", "Mueller")
        val viewModel = open("H3ZN9Q", "Mueller").also { awaitLoaded() }

        viewModel.onMenuItemClick(MenuEvent.ADD_TO_CALENDAR)
        val added = awaitState("calendar message") { it.displayAddedToCalendarMessage != null }
        assertEquals(Url(ResultStatus.Success), added.displayAddedToCalendarMessage?.data)
        // All four events go to calendar 7, the row whose last value is 1, and none go to 3.
        assertEquals(listOf(7L, 7L, 7L, 7L), calendar.events.map { it.getAsLong(CalendarContract.Events.CALENDAR_ID) })
        val locations = calendar.events.map { it.getAsString(CalendarContract.Events.EVENT_LOCATION) }
        // The flight events come first: the outbound flight's location ends in (DUS) and the
        // return flight's in (PMI). The car's two events, at PMI, follow.
        assertTrue(locations.toString(), locations[0].endsWith("(DUS)") && locations[1].endsWith("(PMI)"))
        assertTrue(locations.toString(), locations[2].contains("PMI") && locations[3].contains("PMI"))
        assertNotNull(calendar.events[0].getAsLong(CalendarContract.Events.DTEND))

        // A device without a calendar: nothing is written and the screen says it failed.
        calendar.calendars.clear()
        // With no calendar rows the query returns an empty cursor. The states are cleared so the
        // failure message is read from new states.
        calendar.events.clear()
        states.clear()
        viewModel.onMenuItemClick(MenuEvent.ADD_TO_CALENDAR)
        val failed = awaitState("calendar failure") { it.displayAddedToCalendarMessage != null }
        assertEquals(Url(ResultStatus.Failure), failed.displayAddedToCalendarMessage?.data)
        assertTrue(calendar.events.isEmpty())
    }

    /** The device's calendar provider: one secondary and one primary calendar, events recorded. */
    class FakeCalendar : ContentProvider() {
        /**
         * Each row holds three values, so a query's projection must have three columns for
         * MatrixCursor.addRow to accept the row.
         */
        val calendars = mutableListOf(arrayOf<Any?>(3L, "Holidays", 0), arrayOf<Any?>(7L, "Anna", 1))
        val events = mutableListOf<ContentValues>()

        override fun onCreate() = true
        /**
         * Ignores the uri, selection, arguments and sort order, and returns every calendar row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply { calendars.forEach { addRow(it) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            events += values!!
            // The returned uri ends in the new event count, for example 1 after the first insert.
            return Uri.withAppendedPath(uri, events.size.toString())
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}

/*
 * Checks booking removal end to end against the running server. Each test adds trips through the
 * booking source, then syncs the travel plan, fetches booking details, and writes a boarding pass
 * group and a belnoRix row, all through ServiceProvider. dataOf reads back five flags for one trip
 * in a fixed order, so removal is asserted by comparing whole lists before and after. The server
 * must be running and the network reported validated before any search, which the @Before method
 * arranges.
 */
package app.booking.removal

import app.account.model.Success
import app.boarding.BoardingPassGroup
import app.boarding.BookingType2
import app.boarding.Station2
import app.booking.BelnoRixEntity
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.bookingdetails2.BookingDetailsStoreKey
import app.di.ServiceProvider
import app.di.UseCaseFactory
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Removing a trip from its card or its booking details (the remover as UseCaseFactory builds it
 * for both): the booking goes with its boarding passes, travel plan, services overview and cached
 * booking details; other trips stay. Trips are added and synced from the stand-in server.
 */
@RunWith(AppTestRunner::class)
class BookingRemoverTest {

    /**
     * Declared with a getter, so each read calls ServiceProvider.createBookingSource() again
     * instead of keeping one instance for the whole test.
     */
    private val bookings get() = ServiceProvider.createBookingSource()

    /**
     * Runs before each test: the searches and syncs below reach the server, so it is started if
     * needed and the network is reported validated first.
     */
    @Before
    fun online() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    /** Adds the trip and stores all that goes with it, as syncing and opening its screens do. */
    private suspend fun addTripWithItsData(code: String, lastName: String, tourOperatorCode: String? = null) {
        // Asserted here so a failed search stops the test at once, instead of showing up later as
        // false flags in dataOf.
        assertTrue(bookings.searchBookings(code, lastName) is Success)
        ServiceProvider.createTravelPlanRepository().syncBooking(code)
        ServiceProvider.createBookingDetailsRepository().fetchBookingDetails(code, tourOperatorCode, lastName)
        // The group is built locally by group() and converted with toDbGroup; storeGroups gets an
        // empty second list.
        ServiceProvider.boardingPassGroupDao.storeGroups(listOf(group(code, lastName).toDbGroup()), emptyList())
        // Inserted with index 0 and an empty JSON object; dataOf looks the row up by code, last
        // name and the same 0.
        ServiceProvider.belnoRixDao.insertBelnoRix(BelnoRixEntity(code, lastName, tourOperatorCode, 0, "{}"))
    }

    /**
     * Flags in order: listed among upcoming bookings, has boarding pass groups, has travel plan
     * journeys, has a belnoRix row, has cached booking details. The cast to Success means a failed
     * details load throws instead of reading as false.
     */
    private suspend fun dataOf(code: String, lastName: String) = listOf(
        bookings.upcomingBookings().first().any { it.bookingCode == code },
        ServiceProvider.boardingPassGroupDao.observeGroups(code).first().isNotEmpty(),
        ServiceProvider.travelPlanDao.observeJourneys(code).first() != null,
        ServiceProvider.belnoRixDao.getBelnoRix(code, lastName, 0).first() != null,
        (ServiceProvider.createBookingDetailsRepository().loadBookingDetails(code, lastName) as Success).value != null,
    )

    @Test
    fun `a removed trip takes its boarding passes, travel plan, services and details along, other trips stay`() = runBlocking(Dispatchers.IO) {
        // Two trips are added, so the test can show that removal touches only the one asked for.
        addTripWithItsData("H3ZN9Q", "Mueller")
        addTripWithItsData("B6FQ1Z", "Schneider")
        assertEquals(listOf(true, true, true, true, true), dataOf("H3ZN9Q", "Mueller"))

        // A null tour operator code removes by booking code alone.
        assertEquals(Success(Unit), UseCaseFactory.createBookingRemover().removeBooking("H3ZN9Q", null))

        assertEquals(listOf(false, false, false, false, false), dataOf("H3ZN9Q", "Mueller"))
        assertEquals(listOf(true, true, true, true, true), dataOf("B6FQ1Z", "Schneider"))
    }

    @Test
    fun `a tour operator trip is removed under its tour operator code with every booking stored for it`() = runBlocking(Dispatchers.IO) {
        // This trip is stored under a tour operator code, which the booking details fetch also
        // receives.
        addTripWithItsData("N2HC6V", "Wagner", "TO500100")
        // A second booking with the same last name and a code sharing the N2HC6 prefix; the check
        // after removal expects it gone too.
        assertTrue(bookings.searchBookings("N2HC6X", "Wagner") is Success)
        // Only the first four flags are compared; the booking details flag is left out for this
        // trip.
        assertEquals(listOf(true, true, true, true), dataOf("N2HC6V", "Wagner").take(4))

        assertEquals(Success(Unit), UseCaseFactory.createBookingRemover().removeBooking("N2HC6V", "TO500100"))

        // Both bookings of the tour operator code go, the travel plan and services with them.
        assertTrue(bookings.upcomingBookings().first().none { it.bookingCode.startsWith("N2HC6") })
        // Indices 2 and 3 are the travel plan and belnoRix flags.
        assertEquals(listOf(false, false), dataOf("N2HC6V", "Wagner").slice(2..3))
    }

    /**
     * The group id is the booking code plus "-0-0". The departure defaults to two days ahead, and
     * the other times are derived from it: two hours after it, and 20 and 35 minutes before it.
     */
    private fun group(code: String, lastName: String, departure: LocalDateTime = LocalDateTime.now().plusDays(2)) = BoardingPassGroup(
        "$code-0-0", code, lastName, BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(3),
        Station2("DUS", "Düsseldorf"), Station2("PMI", "Palma de Mallorca"), departure, OffsetDateTime.now().plusDays(2),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 9580", "Bravaren", "A", "A05",
        emptyList(), false, false,
    )
}

/*
 * Builds a fresh in-memory bookings database for each test, seeds it with four bookings, one
 * boarding pass group and one important message, and then reads the first state from the `trips`
 * flow of `MessageComparators`. That state must split the bookings into upcoming trips with their
 * quick actions and recent trips grouped by year. The my-trips sync repository is a stub that
 * hands back one shared flow and records every upcoming-refresh request. The remote APIs are
 * proxies that throw on any call, so all data in the test comes from the database. `setUp` must
 * run before `trips` is first read, because `trips` is built lazily from `db`.
 */
package app.mytrips

import android.content.Context
import androidx.room.Room
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.UserSession
import app.boarding.BoardingPassGroup
import app.boarding.BookingType2
import app.boarding.Station2
import app.boardingpass.ApiContract
import app.boardingpass.BoardingPassGroupSync
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.booking.model.BookingEntity
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import app.core.id.DateFormatHelper
import app.importantmessage.AemDataSource
import app.importantmessage.ImportantMessageFacadeImpl
import app.mytrips2.ErrorState
import app.mytrips2.MyTripsRepositoryApi
import app.network.CommonNetworkError
import app.network.client.ToggleState
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.renrilor.android.Renrilor
import importantmessage.ImportantMessage
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger2
import login3.BookingRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The my-trips list as the tab gets it: stored bookings split into upcoming trips with their quick
 * actions and recent trips by year, over the bookings database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyTripsListTest {

    /**
     * Assigned in `setUp` and closed in `closeDatabase`, so each test gets an empty database.
     */
    private lateinit var db: BookingsDatabase
    /**
     * One flow is shared by all three repository members; it starts as `ErrorState.Empty` and the
     * test never changes it.
     */
    private val sync = MutableStateFlow<ErrorState>(ErrorState.Empty)
    /**
     * Holds, in call order, every flag passed to `refreshUpcoming`; the last assertion expects
     * exactly one call, with `true`.
     */
    private val refreshed = mutableListOf<Boolean>()

    private val myTripsSync = object : MyTripsRepositoryApi {
        override val combinedState: Flow<ErrorState> get() = sync
        // Records the flag before returning the shared flow, so the test can count the refresh
        // requests and see their arguments.
        override fun refreshUpcoming(refreshLanleLor: Boolean): Flow<ErrorState> { refreshed += refreshLanleLor; return sync }
        override fun refreshRecent(): Flow<ErrorState> = sync
    }

    /**
     * Always reports the device as online; both checks return false.
     */
    private val network = object : ToggleState {
        override fun isOffline() = false
        override fun isDefinitelyOffline() = false
    }

    /**
     * Any method called through this proxy throws `IllegalStateException` naming the method, so
     * the booking repository may only read from the database here; `passApi` below works the same
     * way.
     */
    private val unusedApi = Proxy.newProxyInstance(MyTripsApi::class.java.classLoader, arrayOf(MyTripsApi::class.java)) { _, m, _ -> error("not used: ${m.name}") } as MyTripsApi
    private val passApi = Proxy.newProxyInstance(ApiContract::class.java.classLoader, arrayOf(ApiContract::class.java)) { _, m, _ -> error("not used: ${m.name}") } as ApiContract
    /**
     * Every call returns null; a method with a primitive return type would fail when that null is
     * unboxed.
     */
    private val session = Proxy.newProxyInstance(UserSession::class.java.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession

    /**
     * Lazy so that it is built only after `setUp` has assigned `db`; reading it earlier throws
     * because `db` is still uninitialized.
     */
    private val trips by lazy {
        val aem = object : AemDataSource {
            // Always fails, so the only important messages are the ones the test writes into
            // `idStore`.
            override suspend fun getImportantMessages(): Result2<List<ImportantMessage>, Unit> = Failure(Unit)
        }
        MessageComparators(
            BookingRepositoryImpl(db.bookingRepository(), unusedApi, network),
            ImportantMessageFacadeImpl(db.idStore(), aem, db.groupStore(), db.dataRepository(), Logger2()),
            BoardingPassGroupSync(passApi, db.dataRepository(), db.groupStore(), session, Logger2()),
            myTripsSync,
            DateFormatHelper(),
        )
    }

    @Before
    fun setUp() {
        // Set before anything else that may read the global application context.
        Renrilor.appContext = RuntimeEnvironment.getApplication()
        // Main-thread queries are allowed because `runBlocking` runs the database calls on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun upcomingTripsCarryTheirQuickActionsAndRecentOnesAreGroupedByYear() = runBlocking {
        // All departures are offsets from now, so the upcoming/past split holds whenever the test
        // runs.
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        // Departs in 3 days, with all passengers checked in and default status, so it expects no
        // irregularity action.
        storeBooking("K7PX2M", "CGN", "PMI", now.plusDays(3))
        // Departs in 10 days, with open check-in and IRREG status; this is the trip expected to
        // carry the irregularity action.
        storeBooking("W9DK3R", "HAM", "LIS", now.plusDays(10), checkIn = JourneyEntity.CheckInStatus.OPEN, status = JourneyEntity.JourneyStatus.IRREG)
        // Past trips 2 and 14 months ago are 12 months apart, so they always fall in consecutive
        // years.
        storeBooking("R4TQ8L", "DUS", "BCN", now.minusMonths(2))
        storeBooking("Q2ZZ7N", "STR", "OPO", now.minusMonths(14))
        // The group's booking code is the id's text before the first '-' (K7PX2M), and its arrival
        // station is PMI, so only the first trip gets a boarding pass action.
        db.dataRepository().storeGroups(listOf(group("K7PX2M-0-0").toDbGroup()), emptyList())
        // The message names LIS, the destination of W9DK3R only; the test expects its second
        // constructor argument, 3, as the message index on that trip.
        db.idStore().replaceMessages(listOf(ImportantMessageFacadeImpl.toEntity(
            ImportantMessage(7, 3, LocalDateTime.now(), ImportantMessage.Importance.HIGH, "Strike", "Text", listOf("LIS"), null, false),
        )))

        // Only the first emission is checked.
        val state = trips.trips.first()

        // The sooner departure is expected first.
        assertEquals(listOf("K7PX2M", "W9DK3R"), state.upcomingTrips.map { it.bookingCode })
        // The destructuring throws if fewer than two upcoming trips were produced.
        val (first, second) = state.upcomingTrips
        assertEquals("K7PX2M-0-0", first.boardingPassQuickAction?.boardingPassGroupId)
        assertEquals(listOf("PMI"), first.boardingPassQuickAction?.destinations?.map { it.threeLetterCode })
        assertNull(first.irregQuickAction)
        assertEquals(emptyList<Int>(), first.importantMessageQuickActions.map { it.messageIndex })
        assertEquals("W9DK3R", second.irregQuickAction?.bookingCode)
        assertEquals(listOf(3), second.importantMessageQuickActions.map { it.messageIndex })
        assertNull(second.boardingPassQuickAction)

        val years = state.recentTrips.map { it.year to it.trips.map { trip -> trip.bookingCode } }
        // `groupBy` followed by `flatten` would merge equal years into one entry. Because the two
        // dates are 12 months apart, this always gives two entries, nearer year first. For
        // example, a run in March gives January of this year with R4TQ8L, then January of the year
        // before with Q2ZZ7N.
        assertEquals(
            listOf(now.minusMonths(2).year.toString() to listOf("R4TQ8L"), now.minusMonths(14).year.toString() to listOf("Q2ZZ7N"))
                .groupBy({ it.first }, { it.second }).map { (year, codes) -> year to codes.flatten() },
            years,
        )

        // Switching notifications on syncs the upcoming trips with their boarding passes.
        trips.setSyncEnabled(true)
        // `setSyncEnabled(true)` must have triggered exactly one upcoming refresh, with `true`.
        assertEquals(listOf(true), refreshed)
    }

    /**
     * Saves one booking with one journey (index 0) and one matching segment in a single call;
     * arrival is always 2 hours after departure.
     */
    private suspend fun storeBooking(
        code: String, from: String, to: String, departure: OffsetDateTime,
        checkIn: JourneyEntity.CheckInStatus = JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN,
        status: JourneyEntity.JourneyStatus = JourneyEntity.JourneyStatus.DEFAULT,
    ) {
        val booking = BookingEntity(code, "Schmidt", "Anna", BookingEntity.BookingType.DEFAULT, null, false, "", "", "", "", "", true)
        val arrival = departure.plusHours(2)
        val journey = JourneyEntity(
            code, 0, from, from, to, to, false, departure.toLocalDateTime(), departure,
            arrival.toLocalDateTime(), arrival, checkIn, null, null, status, null,
        )
        // The journey and the segment share the booking code and the stations, so they belong to
        // the booking being saved.
        db.groupStore().saveGroup(booking, listOf(journey), listOf(SegmentEntity(code, 0, 0, from, to, from, to, departure.toLocalDateTime(), arrival.toLocalDateTime())))
    }

    /**
     * Stations are fixed at CGN to PMI; the booking code is taken from the id, up to its first
     * '-'.
     */
    private fun group(id: String, departure: LocalDateTime = LocalDateTime.now().plusDays(3)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(4),
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, OffsetDateTime.now().plusDays(3),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "1", "C14",
        emptyList(), false, false,
    )
}

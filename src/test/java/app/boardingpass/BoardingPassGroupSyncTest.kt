/*
 * Builds BoardingPassGroupSync over an in-memory BookingsDatabase opened before and closed after
 * each test, a RecordingApi that keeps every fetchBoardingPassGroups call and answers with
 * groupsAnswer, and a proxy UserSession. Tests seed bookings through groupStore and groups through
 * dataRepository, call syncGroups, then read both the stored rows and what the sync observes. The
 * sync is created on first use, after openDatabase has set db.
 */
package app.boardingpass

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.UserSession
import app.boarding.AgentType
import app.boarding.BagTag
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.ErrorType
import app.boarding.Station2
import app.booking.model.BookingEntity
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.network.CommonNetworkError
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * The sync over the app's Room database: what it asks the backend for, what it stores, and what it
 * purges. The backend is a recording double of [ApiContract].
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BoardingPassGroupSyncTest {

    private lateinit var db: BookingsDatabase
    private val api = RecordingApi()
    /**
     * Read by the session proxy on each isRemembered call, so a test can flip it before syncing.
     */
    private var remembered = false
    /**
     * A dynamic proxy implements UserSession: isRemembered returns the field and every other
     * method returns null.
     */
    private val session = Proxy.newProxyInstance(
        UserSession::class.java.classLoader, arrayOf(UserSession::class.java),
    ) { _, method, _ -> if (method.name == "isRemembered") remembered else null } as UserSession

    /**
     * db is lateinit and only set in openDatabase, so building the sync eagerly in the field
     * initializer would throw.
     */
    private val sync by lazy { BoardingPassGroupSync(api, db.dataRepository(), db.groupStore(), session, Logger2()) }

    @Before
    fun openDatabase() {
        // A fresh in-memory database per test, so no rows carry over between tests.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun syncAsksForRecentBookingsStoresTheGroupsAndPurgesExpiredOnes() = runBlocking {
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        // One booking arrives tomorrow and the other arrived three days ago; only the first is
        // expected in the request.
        storeBooking("K7PX2M", arrival = now.plusDays(1))
        storeBooking("R4TQ8L", arrival = now.minusDays(3))
        // The old group departed 16 months ago; the other departs in two days but is flagged
        // expired.
        val old = group("OLD-1", departure = LocalDateTime.now().minusMonths(16))
        val expired = group("EXP-1", departure = LocalDateTime.now().plusDays(2)).copy(isExpired = true)
        db.dataRepository().storeGroups(listOf(old.toDbGroup(), expired.toDbGroup()), emptyList())
        // The answer's fields in order are the groups, an error type and two id lists; the third
        // test shows the first list invalidates groups and the second marks them cancelled.
        api.groupsAnswer = Success(BoardingPassGroupsResult(listOf(group("K7PX2M-0-0")), null, emptyList(), emptyList()))

        assertEquals(Success(Unit), sync.syncGroups(refresh = true))

        // Only the recent booking is asked for, with its journey's times; the purged groups are
        // no longer among the known ids, and without a remembered login no account bookings.
        val request = api.groupsRequests.single()
        assertEquals(listOf("K7PX2M"), request.bookings.map { it.bookingCode })
        // The journey's arrival time goes into the request unchanged, the stored arrival of now
        // plus one day.
        assertEquals(now.plusDays(1), request.bookings.single().journeys.single().arrivalDate)
        assertEquals(false, request.considerAccountBookings)
        assertEquals(emptyList<String>(), request.syncedIds)
        val stored = db.dataRepository().observeAll().first().map { it.group.groupId }
        assertEquals(listOf("K7PX2M-0-0"), stored)
        val shown = sync.observeAll().first().single()
        // The observed group keeps the bag tag built by group(), with its id and its weight of
        // 23.0 kg.
        assertEquals(listOf("0EW007919"), shown.lanleLor.single().bagTags.map { it.id })
        assertEquals(23.0, shown.lanleLor.single().bagTags.single().weightInKg)
    }

    @Test
    fun accountBookingsAreAskedForOnlyOnRefreshWithARememberedLogin() = runBlocking {
        api.groupsAnswer = Success(BoardingPassGroupsResult(emptyList(), null, emptyList(), emptyList()))

        remembered = true
        // With no stored bookings and no refresh, no request is made even with a remembered login,
        // yet the result is Success.
        assertEquals(Success(Unit), sync.syncGroups(refresh = false))
        assertTrue("no bookings and no account: nothing to ask", api.groupsRequests.isEmpty())

        assertEquals(Success(Unit), sync.syncGroups(refresh = true))
        // With refresh the request goes out without bookings and with considerAccountBookings
        // true.
        assertEquals(true, api.groupsRequests.single().considerAccountBookings)
    }

    @Test
    fun invalidatedGroupsExpireCancelledOnesAreMarkedAndAPartialErrorStoresNothing() = runBlocking {
        storeBooking("K7PX2M", arrival = OffsetDateTime.now().plusDays(1))
        val kept = group("K7PX2M-0-0")
        val gone = group("K7PX2M-1-0")
        db.dataRepository().storeGroups(listOf(kept.toDbGroup(), gone.toDbGroup()), emptyList())

        // GENERAL_ERROR turns the result into Failure(GENERIC) and none of the answer is applied:
        // NEW-1 is not stored and the invalidated group stays.
        api.groupsAnswer = Success(BoardingPassGroupsResult(listOf(group("NEW-1")), ErrorType.GENERAL_ERROR, listOf(gone.id), emptyList()))
        assertEquals(Failure(CommonNetworkError.GENERIC), sync.syncGroups(refresh = false))
        assertEquals(setOf(kept.id, gone.id), sync.observeAll().first().map { it.id }.toSet())
        // Both stored groups were sent as already synced ids.
        assertEquals(setOf(kept.id, gone.id), api.groupsRequests.single().syncedIds.toSet())

        // Now gone is invalidated and kept is cancelled: gone drops out of what the sync observes,
        // and kept stays but reads as cancelled.
        api.groupsAnswer = Success(BoardingPassGroupsResult(emptyList(), null, listOf(gone.id), listOf(kept.id)))
        assertEquals(Success(Unit), sync.syncGroups(refresh = false))
        assertEquals(listOf(kept.id), sync.observeAll().first().map { it.id })
        assertTrue(sync.observeGroups(kept.id).first().isCancelled)

        // The expired group is purged on the next sync.
        sync.syncGroups(refresh = false)
        // Checks the raw rows rather than the observed view, which already hid gone after the
        // previous sync.
        assertEquals(listOf(kept.id), db.dataRepository().observeAll().first().map { it.group.groupId })
    }

    private suspend fun storeBooking(code: String, arrival: OffsetDateTime) {
        // Every booking has last name Schmidt and type DEFAULT, like the groups from group(), with
        // one journey and one segment.
        val booking = BookingEntity(code, "Schmidt", "Anna", BookingEntity.BookingType.DEFAULT, null, false, "", "", "", "", "", false)
        // Departure is two hours before arrival, for both the journey and its segment.
        val departure = arrival.minusHours(2)
        val journey = JourneyEntity(
            code, 0, "CGN", "Cologne/Bonn", "PMI", "Palma", true, departure.toLocalDateTime(), departure,
            arrival.toLocalDateTime(), arrival, JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN, null, null,
            JourneyEntity.JourneyStatus.DEFAULT, null,
        )
        val segment = SegmentEntity(code, 0, 0, "CGN", "PMI", "Cologne/Bonn", "Palma", departure.toLocalDateTime(), arrival.toLocalDateTime())
        db.groupStore().saveGroup(booking, listOf(journey), listOf(segment))
    }

    /**
     * The booking code is the id's part before the first hyphen, so K7PX2M-0-0 belongs to K7PX2M;
     * the departure defaults to tomorrow.
     */
    private fun group(id: String, departure: LocalDateTime = LocalDateTime.now().plusDays(1)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(2),
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, OffsetDateTime.now().plusDays(1),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "1", "C14",
        listOf(
            BoardingPass(
                "$id-P1", "Schmidt", "Anna", AgentType.SEN, ClassType.SMART, "001", BoardingGroup.GROUP_1, "12A", "M1SCHMIDT/ANNA",
                listOf(BagTag("0EW007919", 23.0, BagTag.BaggageType.STANDARD)),
            ),
        ),
        false, false,
    )

    /**
     * One recorded fetchBoardingPassGroups call, kept as its three arguments.
     */
    private class GroupsRequest(val bookings: List<Booking>, val considerAccountBookings: Boolean, val syncedIds: List<String>)

    private class RecordingApi : ApiContract {
        val groupsRequests = mutableListOf<GroupsRequest>()
        // A sync that reaches the API before a test sets this throws.
        lateinit var groupsAnswer: Result2<BoardingPassGroupsResult, CommonNetworkError>

        override suspend fun fetchBoardingPassGroups(
            bookings: List<Booking>,
            considerAccountBookings: Boolean,
            syncedBoardingPassGroupIds: List<String>,
        ): Result2<BoardingPassGroupsResult, CommonNetworkError> {
            groupsRequests += GroupsRequest(bookings, considerAccountBookings, syncedBoardingPassGroupIds)
            return groupsAnswer
        }

        // The single-group and wallet calls always answer Failure(NOT_FOUND).
        override suspend fun fetchBoardingPassGroup(boardingPassGroupId: String): Result2<BoardingPassGroupsResult, CommonNetworkError> =
            Failure(CommonNetworkError.NOT_FOUND)

        override suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError> =
            Failure(CommonNetworkError.NOT_FOUND)
    }
}

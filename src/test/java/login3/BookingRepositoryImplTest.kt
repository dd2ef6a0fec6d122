/*
 * Checks BookingRepositoryImpl against an in-memory Room database that each test opens fresh and
 * closes, with a JDK proxy standing in for MyTripsApi and a ToggleState driven by two flags. A
 * test sets answer before calling searchBookings, so the proxy returns whatever Result2 was last
 * stored and records every key it was asked for. Booking JSON is built as text and parsed through
 * Moshi with the date adapters. Whether the lookup ran is then read from asked, and what was
 * stored is read through the repository's own flows.
 */
package login3

import android.content.Context
import androidx.room.Room
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.addtrip.AddTripState.AddTripError
import app.booking.removal.BookingRemovalError
import app.mytrips.MyTripsApi
import app.network.client.ToggleState
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Adding a trip by code and last name over the app's Room database: a past trip in the lookup's
 * answer stored among the recent ones, when the lookup is made, and which error the add-trip screen
 * gets. The MyTrips backend is a recording double answering getBooking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookingRepositoryImplTest {

    /**
     * openDatabase replaces this before every test, so no stored booking carries over from one
     * test to the next.
     */
    private lateinit var db: BookingsDatabase
    /**
     * When true, both network checks report offline.
     */
    private var offline = false
    /**
     * When true, only the looser isOffline reports offline, and isDefinitelyOffline stays false.
     */
    private var unvalidated = false
    /**
     * This is what the proxy returns for getBooking, and the default failure holds until a test
     * sets its own answer.
     */
    private var answer: Result2<BookingResponseModel, BookingRemovalError> = Failure(BookingRemovalError.NETWORK_UNKNOWN)
    /**
     * Holds every key passed to getBooking, in call order, and stays empty when the repository
     * decides not to call the backend.
     */
    private val asked = mutableListOf<BookingRetrievalKey>()

    /**
     * Any method other than getBooking fails the check, so a test breaks if the repository starts
     * calling something else; args[0] is read as the key, so the key must stay the first
     * parameter.
     */
    private val api = Proxy.newProxyInstance(MyTripsApi::class.java.classLoader, arrayOf(MyTripsApi::class.java)) { _, method, args ->
        check(method.name == "getBooking") { "only the lookup is expected, not ${method.name}" }
        asked += args[0] as BookingRetrievalKey
        answer
    } as MyTripsApi

    /**
     * isOffline is true for either flag but isDefinitelyOffline only for offline, and the second
     * test depends on that difference.
     */
    private val network = object : ToggleState {
        override fun isOffline() = offline || unvalidated
        override fun isDefinitelyOffline() = offline
    }

    /**
     * Built lazily so that db is read only after openDatabase has assigned it.
     */
    private val repository by lazy { BookingRepositoryImpl(db.bookingRepository(), api, network) }

    private val moshi = Moshi.Builder().add(LocalDateTimeApiAdapter()).add(UtcOffsetDateTimeAdapter()).build()

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .build()
    }

    @After
    fun closeDatabase() = db.close()

    /**
     * Builds one booking with a single one-segment journey that departs two hours before arrival,
     * e.g. an arrival at 12:00 gives a departure at 10:00. Local fields drop the offset and the
     * UTC ones keep it, and with journeys false the array is left empty.
     */
    private fun booking(code: String, arrival: OffsetDateTime, journeys: Boolean = true): String {
        val utc = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val local = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        val departure = arrival.minusHours(2)
        val journey = """{"journeyStatus":"DEFAULT","journeyNumber":0,"checkInInfo":{"availability":"OPEN"},
            "boardingPassInfo":{"isBoardingPassAvailable":false},
            "departureDate":"${departure.format(local)}","arrivalDate":"${arrival.format(local)}",
            "departureDateUTC":"${departure.format(utc)}","arrivalDateUTC":"${arrival.format(utc)}",
            "segments":[{"departureStationCode":"HAM","arrivalStationCode":"PMI","departureStationName":"Hamburg",
              "arrivalStationName":"Palma","departureDate":"${departure.format(local)}",
              "arrivalDate":"${arrival.format(local)}","segmentNumber":0}]}"""
        return """{"anonymous":true,"systemType":"NAVITAIRE","bookingType":"DEFAULT",
            "bookingInfo":{"code":"$code","lastName":"Schmidt","firstName":"Anna"},
            "trackingInfo":{"fareType":"BASIC","fareName":"Basic","fareClass":"Y","fareSystem":"S","bookingType":"B2C"},
            "travelPlanInfo":{"isTravelPlanAvailable":true},"journeys":[${if (journeys) journey else ""}]}"""
    }

    /**
     * The !! fails the test at once if the JSON no longer parses into BookingResponseModel.
     */
    private fun found(vararg bookings: String): Result2<BookingResponseModel, BookingRemovalError> =
        Success(moshi.adapter(BookingResponseModel::class.java).fromJson("""{"bookings":[${bookings.joinToString()}]}""")!!)

    @Test
    fun `a past trip in the lookup's answer is stored among the recent trips`() = runBlocking {
        // Nanoseconds are dropped so the times round-trip through the ISO strings unchanged.
        val now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0)
        // One booking arrives in three days and the other arrived three days ago, so only the
        // second counts as past.
        answer = found(booking("K7PX2M", now.plusDays(3)), booking("R4TQ8L", now.minusDays(3)))

        // The cast fails the test if the search returns a Failure.
        val result = repository.searchBookings("K7PX2M", "Schmidt") as Success

        assertEquals(listOf("R4TQ8L"), result.value.recentBookings.map { it.bookingCode })
        // The past booking also comes back from recentBookings, so the repository stored it and
        // did not just return it.
        assertEquals(listOf("R4TQ8L"), repository.recentBookings().first().map { it.bookingCode })
    }

    @Test
    fun `offline the lookup is not made, and a failed one without a validated network counts as offline`() = runBlocking {
        // While offline, OFFLINE must come back before any backend call, which asked staying empty
        // shows.
        offline = true
        assertEquals(Failure(AddTripError.OFFLINE), repository.searchBookings("K7PX2M", "Schmidt"))
        assertTrue(asked.isEmpty())

        offline = false
        // Now only isOffline is true, so the lookup is made, yet its failure is still reported as
        // OFFLINE rather than mapped.
        unvalidated = true
        answer = Failure(BookingRemovalError.BOOKING_IS_GROUP_BOOKING)
        assertEquals(Failure(AddTripError.OFFLINE), repository.searchBookings("G5RP7W", "Hoffmann"))
    }

    @Test
    fun `the backend's refusals reach the add-trip screen as its errors`() = runBlocking {
        // Several backend errors share one screen error: NETWORK_UNKNOWN and UNKNOWN_RECOVERABLE
        // both become UNKNOWN.
        val expected = mapOf(
            BookingRemovalError.BOOKING_NOT_FOUND to AddTripError.BOOKING_NOT_FOUND,
            BookingRemovalError.MORE_THAN_ONE_BOOKING_FOUND to AddTripError.MORE_THAN_ONE_BOOKING_FOUND,
            BookingRemovalError.BOOKING_IS_GROUP_BOOKING to AddTripError.BOOKING_IS_GROUP_BOOKING,
            BookingRemovalError.BOOKING_IS_FREE_MIDDLE_SEAT to AddTripError.BOOKING_IS_FREE_MIDDLE_SEAT,
            BookingRemovalError.ERROR_TYPE_NOT_SUPPORTED to AddTripError.TYPE_NOT_SUPPORTED,
            BookingRemovalError.NETWORK_TIMEOUT to AddTripError.TIMEOUT,
            BookingRemovalError.NETWORK_UNKNOWN to AddTripError.UNKNOWN,
            BookingRemovalError.UNKNOWN_RECOVERABLE to AddTripError.UNKNOWN,
        )
        for ((error, shown) in expected) {
            answer = Failure(error)
            // The error's name is the assertion message, so a failure names the mapping that
            // broke.
            assertEquals(error.name, Failure(shown), repository.searchBookings("K7PX2M", "Schmidt"))
        }
    }

    @Test
    fun `a booking without journeys is not found and nothing is stored`() = runBlocking {
        // A found booking whose journeys array is empty counts as not found.
        answer = found(booking("C3NX5T", OffsetDateTime.now().plusDays(3), journeys = false))
        assertEquals(Failure(AddTripError.BOOKING_NOT_FOUND), repository.searchBookings("C3NX5T", "Klein"))

        // A successful answer with a null bookings list is also not found.
        answer = Success(BookingResponseModel(bookings = null, error = 2))
        assertEquals(Failure(AddTripError.BOOKING_NOT_FOUND), repository.searchBookings("C3NX5T", "Klein"))
        // Neither answer left anything among the upcoming bookings.
        assertTrue(repository.upcomingBookings().first().isEmpty())
    }
}

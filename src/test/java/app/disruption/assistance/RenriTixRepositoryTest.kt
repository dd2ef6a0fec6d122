/*
 * Feeds RenriTixRepository a disruption response decoded from JSON with the same Moshi adapters
 * the response models need. An Api fake answers only the assistance call and records the request
 * it receives. The tests then check the mapping from network model to domain model: which
 * journeys, statuses, airlines and options survive, and which unknown labels fall back or are
 * dropped. A failure from the API is checked to come back unchanged. The default locale is
 * switched for each test, because the request's culture code is taken from it.
 */
package app.disruption.assistance

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.booking.removal.BookingRemovalError
import app.mytrips.MyTripsApi
import app.network.CommonNetworkError
import com.bravaren.v2.app.core.domain.model.Airline
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RebookedJourney
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import renritix.Alternatives2
import renritix.BookingType2
import renritix.DisruptionCause
import renritix.RebookedJourney2
import renritix.RenriTixType

/**
 * The disruption answer as the assistance screen gets it: the response JSON read with the models'
 * adapters, then turned into the domain model by the repository.
 */
class RenriTixRepositoryTest {

    /**
     * The rebooked journey is chosen by its type field from two labelled subtypes;
     * withDefaultValue(null) makes any other label decode to null instead of throwing.
     */
    private val moshi = Moshi.Builder()
        .add(LocalDateTimeApiAdapter())
        .add(UtcOffsetDateTimeAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(RebookedJourney::class.java, "type")
                .withSubtype(RebookedJourney.Bravaren::class.java, "BRAVAREN")
                .withSubtype(RebookedJourney.OtherAirline::class.java, "OTHER_AIRLINE")
                .withDefaultValue(null)
        )
        .build()

    /**
     * Any endpoint other than the assistance call throws through error(), so a repository that
     * reached one would fail the test.
     */
    private class Api(private val answer: Result2<RenriTixAssistanceResponse, CommonNetworkError>) : MyTripsApi {
        var request: RenriTixAssistanceRequest? = null

        // The body is stored as a side effect of answering, so the test can inspect the request
        // after the fetch.
        override suspend fun getRenriTixAssistance(body: RenriTixAssistanceRequest) = answer.also { request = body }
        override suspend fun getBookingDetails(body: BookingDetailsRequestBody): Result2<BookingDetailsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBelnoRix(body: BelnoRixRequest): Result2<BelnoRixResponse, CommonNetworkError> = error("not used")
        override suspend fun getBookings(passengers: List<Any>, bookingType: RequestAccountBookingsType): Result2<BookingsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBooking(key: BookingRetrievalKey): Result2<BookingResponseModel, BookingRemovalError> = error("not used")
        override suspend fun getTravelPlan(bookingNumber: String, lastName: String, bookingStatus: String, organizerBookingNumber: String): Result2<TravelPlanResponseModel, CommonNetworkError> = error("not used")
    }

    /**
     * Holds the locale found before each test, so that tearDown can restore it for later tests.
     */
    private lateinit var defaultLocale: Locale

    @Before
    fun setUp() {
        defaultLocale = Locale.getDefault()
        // A fixed German locale makes the culture code in the request predictable.
        Locale.setDefault(Locale.GERMANY)
    }

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    /**
     * A moved segment gets new departure and arrival times that differ from each other, so mixing
     * them up would show. Only segment 1 has an operating airline code.
     */
    private fun segment(number: Int, status: String, moved: Boolean) = """
        {"segmentNumber": $number,
         "originalDepartureDateTimeAtStation": "2025-03-04T10:00:00", "originalDepartureDateTime": "2025-03-04T09:00:00Z",
         "originalArrivalDateTimeAtStation": "2025-03-04T12:10:00", "originalArrivalDateTime": "2025-03-04T11:10:00Z",
         "newDepartureDateTimeAtStation": ${if (moved) "\"2025-03-04T13:00:00\"" else "null"},
         "newDepartureDateTime": ${if (moved) "\"2025-03-04T12:00:00Z\"" else "null"},
         "newArrivalDateTimeAtStation": ${if (moved) "\"2025-03-04T15:30:00\"" else "null"},
         "newArrivalDateTime": ${if (moved) "\"2025-03-04T14:30:00Z\"" else "null"},
         "departureStation": {"code": "DUS", "name": "Düsseldorf"}, "arrivalStation": {"code": "BCN", "name": "Barcelona"},
         "flightStatus": "$status",
         "operator": {"airlineCode": "EW", "airlineName": "Bravaren", "flightNumber": "EW 9584",
                      "operatingAirlineCode": ${if (number == 1) "\"LH\"" else "null"}, "operatingAirlineName": null}}
    """

    /**
     * The affected journey has segment 0 cancelled and unmoved, and segment 1 delayed and moved;
     * the !! turns a null decode into a test failure.
     */
    private fun response(bookingType: String, rebooked: String, mode: String, options: String) =
        moshi.adapter(RenriTixAssistanceResponse::class.java).fromJson(
            """
            {"bookingType": "$bookingType", "bookingCode": "W9DK3R", "tourOperatorBookingCode": null, "lastName": "Weber",
             "cultureCode": "de-DE", "renriTixType": "REBOOKED",
             "affectedJourney": {"journeyNumber": 0, "segments": [${segment(0, "CANCELLED", false)}, ${segment(1, "DELAYED", true)}]},
             "rebookedJourney": $rebooked,
             "alternatives": {"alternativeMode": "$mode", "options": $options},
             "nextSteps": true,
             "trackingInfo": {"opsPeriod": "PRE_OPERATION", "journeyStatusDetails": "REBOOKED", "availableOptions": "REBOOK_FLIGHT"}}
            """
        )!!

    /**
     * Runs the repository's suspend call on the test thread for journey 0, with no tour operator
     * code.
     */
    private fun fetch(api: Api) = runBlocking {
        RenriTixRepository(api).fetchAssistance("W9DK3R", null, "Weber", BookingType2.DEFAULT, 0)
    }

    @Test
    fun `a rebooked disruption reaches the screen with its journeys and options`() {
        val rebooked = """{"type": "BRAVAREN", "data": {"passengers": [{"passengerName": "Max Weber"}, {"passengerName": "Eva Weber"}],
            "segments": [{"segmentNumber": 0, "scheduledDepartureDateTimeAtStation": "2025-03-05T15:40:00",
            "scheduledDepartureDateTime": "2025-03-05T14:40:00Z", "scheduledArrivalDateTimeAtStation": "2025-03-05T17:50:00",
            "scheduledArrivalDateTime": "2025-03-05T16:50:00Z", "departureStation": {"code": "DUS", "name": "Düsseldorf"},
            "arrivalStation": {"code": "BCN", "name": "Barcelona"},
            "operator": {"airlineCode": "EW", "airlineName": "Bravaren", "flightNumber": "EW 9584"}}]}}"""
        // The three option labels are ones the app knows, so all of them should survive the
        // mapping.
        val api = Api(Success(response("DEFAULT", rebooked, "DEFAULT", """["REBOOK_FLIGHT", "REFUND_TO_VOUCHER", "TRAIN_VOUCHER"]""")))

        val data = (fetch(api) as Success).value

        // The request carries the booking as given and the culture of the current locale.
        val request = api.request!!
        assertEquals("W9DK3R", request.bookingCode)
        assertEquals(BookingType2.DEFAULT, request.bookingType)
        // The culture code is the language tag of the locale set in setUp.
        assertEquals("de-DE", request.cultureCode)

        assertEquals(RenriTixType.REBOOKED, data.renriTixType)
        assertTrue(data.showNextSteps)
        // Destructuring keeps the response order: segment 0 first, then segment 1.
        val (cancelled, delayed) = data.affectedJourney.segments
        assertEquals(DisruptionCause.CANCELLED, cancelled.flightStatus)
        assertNull(cancelled.newArrivalDateTime)
        // A status the app does not know becomes UNKNOWN; the new arrival is the new arrival, not
        // the new departure.
        assertEquals(DisruptionCause.UNKNOWN, delayed.flightStatus)
        // The new arrival instant is later than the new departure instant in the JSON, so this
        // fails if the two were swapped.
        assertEquals(OffsetDateTime.parse("2025-03-04T14:30:00Z"), delayed.newArrivalDateTime)
        assertEquals(LocalDateTime.parse("2025-03-04T15:30:00"), delayed.newArrivalDateTimeAtStation)
        assertEquals(Airline.BRAVAREN, delayed.operator.airline)
        // The operating airline code given on segment 1 becomes a known airline, while segment 0,
        // with no code, gets null.
        assertEquals(Airline.LUFTHANSA, delayed.operator.operatingAirline)
        assertNull(cancelled.operator.operatingAirline)

        // The own-airline label decodes to OwnAirline, and the passengers are reduced to their
        // names in order.
        val journey = data.rebookedJourney as RebookedJourney2.OwnAirline
        assertEquals(listOf("Max Weber", "Eva Weber"), journey.passengerNames)
        assertEquals("BCN", journey.segments.single().arrivalStation.code)

        assertEquals(Alternatives2.Mode.DEFAULT, data.alternatives.mode)
        assertEquals(
            listOf(Alternatives2.RebookOption.REBOOK_FLIGHT, Alternatives2.RebookOption.REFUND_TO_VOUCHER, Alternatives2.RebookOption.TRAIN_VOUCHER),
            data.alternatives.options,
        )
        // Tracking info passes through as plain strings.
        assertEquals("PRE_OPERATION", data.trackingInfo.opsPeriod)
    }

    @Test
    fun `unknown labels fall back and unknown options are dropped`() {
        val otherAirline = """{"type": "OTHER_AIRLINE", "data": {"passengers": [{"passengerName": "Max Weber"}], "confirmationEmailAddress": null}}"""
        // An unknown booking type and an unknown mode both fall back to DEFAULT, while an unknown
        // option is removed from the list and the known one stays.
        val data = (fetch(Api(Success(response("CHARTER", otherAirline, "SOMETHING_NEW", """["REFUND_TO_MONEY", "HOTEL"]""")))) as Success).value

        assertEquals(BookingType2.DEFAULT, data.bookingType)
        assertEquals(Alternatives2.Mode.DEFAULT, data.alternatives.mode)
        assertEquals(listOf(Alternatives2.RebookOption.REFUND_TO_MONEY), data.alternatives.options)
        val journey = data.rebookedJourney as RebookedJourney2.OtherAirline
        assertEquals(listOf("Max Weber"), journey.passengerNames)
        assertNull(journey.confirmationEmailAddress)

        // A rebooking label the app does not know reads as no rebooked journey.
        assertNull(fetch(Api(Success(response("GDS", """{"type": "TRAIN", "data": {}}""", "GDS", "[]")))).let { (it as Success).value.rebookedJourney })
    }

    @Test
    fun `a network failure reaches the caller unchanged`() {
        // The repository adds nothing to a failure: the same error value comes back as it was
        // answered.
        assertEquals(Failure(CommonNetworkError.NOT_FOUND), fetch(Api(Failure(CommonNetworkError.NOT_FOUND))))
    }
}

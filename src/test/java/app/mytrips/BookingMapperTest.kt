/*
 * Parses booking JSON with Moshi and the two date adapters, then maps it with
 * BookingMapper.toBooking, which returns a booking with its journeys and their segments, or null.
 * booking writes the whole answer around one journey. Each test can vary that journey's segments,
 * UTC times, anonymous flag and fare type. The tests check how a journey's ends are chosen, which
 * fields feed the booking entity, and when a journey is dropped so that nothing is stored.
 */
package app.mytrips

import app.booking.model.BookingEntity
import com.bravaren.v2.feature.mytrips.data.model.IndividualBookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A MyTrips booking as the server sends it, stored as booking, journeys and segments.
 */
class BookingMapperTest {
    /**
     * Registers the adapters for the local and UTC date-time fields in the answer.
     */
    private val moshi = Moshi.Builder().add(LocalDateTimeApiAdapter()).add(UtcOffsetDateTimeAdapter()).build()

    /**
     * The station names are the codes with " city" added, so each arrival name can be traced to
     * its segment.
     */
    private fun segment(from: String, to: String, dep: String, arr: String, number: Int) =
        """{"departureStationCode":"$from","arrivalStationCode":"$to","departureStationName":"$from city",
           "arrivalStationName":"$to city","departureDate":"$dep","arrivalDate":"$arr","segmentNumber":$number}"""

    /**
     * fareType is inserted as raw JSON, so the default carries its quotes and "null" gives a JSON
     * null; with utc false the journey has no UTC departure or arrival.
     */
    private fun booking(segments: String, utc: Boolean = true, anonymous: Boolean = true, fareType: String = "\"LIGHT\"") =
        moshi.adapter(IndividualBookingResponseModel::class.java).fromJson(
            """{"anonymous":$anonymous,"systemType":"NAVITAIRE","bookingType":"DEFAULT",
               "bookingInfo":{"code":"H3ZN9Q","lastName":"Mueller","firstName":"Eva"},
               "trackingInfo":{"fareType":$fareType,"fareName":null,"fareClass":"Y","fareSystem":"S","bookingType":"B2C"},
               "travelPlanInfo":{"isTravelPlanAvailable":true},
               "journeys":[{"journeyStatus":"DEFAULT","journeyNumber":0,
                 "checkInInfo":{"availability":"OPEN"},
                 "boardingPassInfo":{"isBoardingPassAvailable":true},
                 "departureDate":"2030-05-01T10:00:00","arrivalDate":"2030-05-01T20:00:00",
                 ${if (utc) "\"departureDateUTC\":\"2030-05-01T08:00:00Z\",\"arrivalDateUTC\":\"2030-05-01T18:00:00Z\"," else ""}
                 "segments":[$segments]}]}"""
        )!!

    @Test
    fun `the journey runs from the earliest segment's departure to the latest segment's arrival`() {
        // Listed out of order; the later leg's departure code sorts before the first leg's.
        val result = BookingMapper.toBooking(
            booking(
                segment("FRA", "JFK", "2030-05-01T13:00:00", "2030-05-01T20:00:00", 1) + "," +
                    segment("MUC", "FRA", "2030-05-01T10:00:00", "2030-05-01T11:00:00", 0)
            )
        )!!

        val journey = result.journeys.single().journey
        // MUC comes from the segment departing at 10:00, which is listed second; JFK comes from
        // the one arriving at 20:00.
        assertEquals("MUC", journey.departureAirportTlc)
        assertEquals("JFK", journey.arrivalAirportTlc)
        assertEquals("JFK city", journey.arrivalAirportName)
        assertTrue(journey.areLanleLorAvailable)
        // Both segments stay with the journey.
        assertEquals(2, result.journeys.single().segments.size)
    }

    @Test
    fun `booking fields come from the booking and tracking info`() {
        val entity = BookingMapper.toBooking(
            booking(segment("HAM", "PMI", "2030-05-01T10:00:00", "2030-05-01T13:00:00", 0), anonymous = false, fareType = "null")
        )!!.booking

        assertEquals("H3ZN9Q", entity.bookingCode)
        assertEquals("Mueller", entity.lastName)
        assertEquals(BookingEntity.BookingType.DEFAULT, entity.bookingType)
        // An account booking is linked; a missing fare type is stored empty.
        assertTrue(entity.isLinkedToAccount)
        assertEquals("", entity.trackingFareType)
        // This comes from the tracking info's bookingType, "B2C", while the top-level "DEFAULT"
        // fills bookingType above.
        assertEquals("B2C", entity.trackingBookingType)
    }

    @Test
    fun `a booking whose only journey lacks its UTC times is not stored`() {
        // Dropping the journey leaves none, so toBooking returns null for the whole booking.
        assertNull(BookingMapper.toBooking(booking(segment("HAM", "PMI", "2030-05-01T10:00:00", "2030-05-01T13:00:00", 0), utc = false)))
    }

    @Test
    fun `a journey without segments is dropped`() {
        // An empty segment list drops the journey and with it the booking; one segment keeps it.
        assertNull(BookingMapper.toBooking(booking("")))
        assertFalse(BookingMapper.toBooking(booking(segment("HAM", "PMI", "2030-05-01T10:00:00", "2030-05-01T13:00:00", 0)))!!.journeys.isEmpty())
    }
}

/*
 * Checks how the travel plan service's answer maps to the domain TravelPlan, then the round trip
 * through TravelPlanEntityMapper's entity and back with boarding pass groups attached. The answer
 * is parsed from JSON built by segment, and each segment's diversion flag follows its state. The
 * domain model from toTravelPlan is checked first. Then only its first journey is stored, and the
 * read-back is compared with that journey, its segments sorted and the chosen group id set.
 */
package mapping

import app.booking.model.BoardingPassBookingType
import app.booking.model.BoardingPassGroup
import app.booking.model.Station2
import app.travel.BaggageItem
import app.travel.FlightState
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanStateResponseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.time.LocalDateTime
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import travelplan.mapping.toTravelPlan

/**
 * A travel plan as the screen reads it from the store: the answer of the travel plan service,
 * stored as rows and read back with the booking's boarding pass groups.
 */
class TravelPlanEntityMapperTest {

    /**
     * The state enum adapter falls back to null for an unknown value instead of throwing.
     */
    private val moshi = Moshi.Builder()
        .add(LocalDateTimeApiAdapter())
        .add(TravelPlanStateResponseModel::class.java, EnumJsonAdapter.create(TravelPlanStateResponseModel::class.java).withUnknownFallback(null))
        .build()

    /**
     * The diversion flag is true only when state is DIVERTED. extra is spliced in just before the
     * closing brace, so it must start with a comma, and a key it repeats, such as
     * actualArrivalStation, appears twice, with the later value the one this test expects to be
     * read.
     */
    private fun segment(number: Int, from: String, to: String, dep: String, arr: String, state: String, extra: String = "") = """
        {"scheduledDepartureStation": {"code": "$from", "name": "$from airport"}, "scheduledArrivalStation": {"code": "$to", "name": "$to airport"},
         "actualArrivalStation": null, "scheduledDepartureDateTimeAtStation": "$dep", "actualDepartureDateTimeAtStation": null,
         "scheduledArrivalDateTimeAtStation": "$arr", "actualArrivalDateTimeAtStation": null, "nextInfoDateTimeAtStation": null,
         "state": "$state", "irregConfirmationID": null, "segmentNumber": $number,
         "features": {"diversionCard": {"active": ${state == "DIVERTED"}}} $extra}
    """

    /** Outbound with a connection and a return flight; the second segment was diverted to CGN. */
    private val response = moshi.adapter(TravelPlanResponseModel::class.java).fromJson(
        """
        {"bookingCode": "K7PX2M", "tourOperatorBookingCode": null, "lastName": "Schmidt", "journeys": [
          {"departureStation": {"code": "HAM", "name": "Hamburg"}, "arrivalStation": {"code": "BCN", "name": "Barcelona"},
           "journeyNumber": 0,
           "segments": [${segment(1, "DUS", "BCN", "2025-06-01T12:30:00", "2025-06-01T15:00:00", "DIVERTED", """, "actualArrivalStation": {"code": "GRO", "name": "Girona"}""")},
                        ${segment(0, "HAM", "DUS", "2025-06-01T09:00:00", "2025-06-01T10:05:00", "ON_TIME")}],
           "baggages": {"additionalBaggageBooking": {"visible": true}, "passengers": [
             {"firstName": "Anna", "lastName": "Schmidt", "baggages": [
               {"name": "Hand baggage", "description": "8 kg", "count": 1, "type": "SMALL_CABIN_BAG", "linkOut": null},
               {"name": "Surfboard", "description": "", "count": 1, "type": "SURFBOARD", "linkOut": {"link": "http://localhost:8089/sport"}}]}]},
           "features": {"mimeTix": {"active": true}, "wingsMagazine": {"active": true}, "wingsBistro": null,
                        "promotionCard": {"active": true}, "userFeedback": {"active": false}}},
          {"departureStation": {"code": "BCN", "name": "Barcelona"}, "arrivalStation": {"code": "HAM", "name": "Hamburg"},
           "journeyNumber": 1, "segments": [${segment(0, "BCN", "HAM", "2025-06-08T18:00:00", "2025-06-08T20:40:00", "CANCELLED")}],
           "baggages": null, "features": null}]}
        """
    )!!

    /**
     * Every scheduled time of the group equals departure, so only departure, the station and
     * cancelled set the groups apart.
     */
    private fun group(id: String, from: String, departure: String, cancelled: Boolean = false) = BoardingPassGroup(
        groupId = id, bookingCode = "K7PX2M", lastName = "Schmidt", bookingType = BoardingPassBookingType.DEFAULT,
        syncDateTime = OffsetDateTime.parse("2025-05-31T10:00:00Z"), expirationDateTime = OffsetDateTime.parse("2025-06-09T10:00:00Z"),
        departureStation = Station2(from, from), arrivalStation = Station2("X", "X"),
        scheduledDepartureDateTimeAtStation = LocalDateTime.parse(departure), scheduledDepartureDateTime = null,
        scheduledArrivalDateTimeAtStation = LocalDateTime.parse(departure), scheduledGateClosureDateTimeAtStation = LocalDateTime.parse(departure),
        scheduledBoardingDateTimeAtStation = LocalDateTime.parse(departure), flightNumber = "EW 1", operatedByAirlineName = "Bravaren",
        terminal = null, gate = null, isExpired = false, isCancelled = cancelled,
    )

    @Test
    fun `a stored travel plan reads back as it was fetched, with its boarding passes`() {
        // This is the domain model straight from the response, before anything is stored.
        val fetched = response.toTravelPlan()
        val outbound = fetched.journeys[0]
        // Journey flags come from the features block; a missing block hides every widget.
        assertTrue(outbound.showMimeTixWidget && outbound.showWingsMagazinWidget && outbound.allowedToShowPromotionWidget)
        // wingsBistro is null and userFeedback is inactive, so both widgets stay hidden.
        assertFalse(outbound.showWingsBistroShopWidget || outbound.showFeedbackWidget)
        assertFalse(fetched.journeys[1].showWingsMagazinWidget)
        // A diversion card needs the flag and a known actual arrival airport.
        val diverted = outbound.travelPlanSegments[0]
        assertTrue(diverted.showDiversionCard)
        assertEquals("GRO", diverted.actualArrivalAirport!!.threeLetterCode)
        assertEquals(FlightState.DIVERTED, diverted.flightStatus)
        // Unknown baggage types read as the 12 kg drop-off bag; the button follows "visible".
        val baggage = outbound.baggageOverview!!
        assertTrue(baggage.isBookAdditionalBaggageButtonVisible)
        // The items keep the response order, so the surfboard is second and its link becomes
        // moreInfoUrl.
        assertEquals(listOf(BaggageItem.BaggageType.SMALL_CABIN_BAG, BaggageItem.BaggageType.DROP_OFF_BAG_12_KG), baggage.passengers.single().items.map { it.type })
        assertEquals("http://localhost:8089/sport", baggage.passengers.single().items[1].moreInfoUrl)

        // Only the outbound journey is stored, so the read-back must have exactly one journey.
        val stored = TravelPlanEntityMapper.toEntity(fetched.copy(journeys = fetched.journeys.take(1)))
        // All three groups leave from HAM, but only the last one is neither cancelled nor on
        // another day; listing it last checks that the choice is not simply the first entry.
        val groups = listOf(
            group("cancelled", "HAM", "2025-06-01T09:00:00", cancelled = true),
            group("other-day", "HAM", "2025-06-02T09:00:00"),
            group("outbound", "HAM", "2025-06-01T09:00:00"),
        )
        val read = TravelPlanEntityMapper.withBoardingPassGroups(stored, groups)
        val journey = read.journeys.single()

        // Segments come back in flight order; the group is the valid one of the first flight.
        assertEquals(listOf("HAM", "DUS"), journey.travelPlanSegments.map { it.scheduledDepartureAirport.threeLetterCode })
        assertEquals("outbound", journey.boardingPassGroupId)
        // Apart from segment order and group id, the read journey must equal the fetched one field
        // for field, so any field the entity drops fails here.
        assertEquals(
            outbound.copy(travelPlanSegments = outbound.travelPlanSegments.sortedBy { it.segmentNumber }, boardingPassGroupId = "outbound"),
            journey,
        )
        // The update timestamp survives storing as well.
        assertEquals(fetched.lastUpdatedTimestampUtc, read.lastUpdatedTimestampUtc)
        // With no groups given, the journey gets a null group id rather than an error.
        assertNull(TravelPlanEntityMapper.withBoardingPassGroups(stored, emptyList()).journeys.single().boardingPassGroupId)
    }
}

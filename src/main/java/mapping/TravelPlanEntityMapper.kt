/*
 * Maps between a TravelPlan and its stored rows: one plan row plus journey rows, each with segment
 * rows and an optional baggage overview. Writing goes through toEntity, which stamps every journey
 * and segment row with the plan's booking code. Reading goes through withBoardingPassGroups, which
 * orders journeys with sortJourneys and segments by segment number, then attaches a boarding pass
 * group id to each journey. Flight status is converted by constant name in both directions, so the
 * domain and stored enums must keep the same names or valueOf throws.
 */
package mapping

import app.booking.model.BoardingPassGroup
import app.booking.model.TravelPlanEntity
import app.booking.model.TravelPlanJourneyEntity
import app.booking.model.TravelPlanJourneyWithRelations
import app.booking.model.TravelPlanSegmentEntity
import app.booking.model.TravelPlanWithRelations
import app.booking.model.sortJourneys
import app.travel.FlightState
import app.travel.TravelPlan
import app.travel.TravelPlanJourney
import app.travel.TravelPlanSegment
import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import travelplan.mapping.toBaggageOverviewModel
import travelplan.mapping.toBookingOverview

/**
 * Converts a travel plan to the rows the travel plan tables store, and stored rows back to a travel
 * plan.
 */
object TravelPlanEntityMapper {

    /**
     * No boarding pass group id is written for a journey; it is worked out again on each read from
     * the groups passed to withBoardingPassGroups.
     */
    fun toEntity(travelPlan: TravelPlan): TravelPlanWithRelations =
        TravelPlanWithRelations(
            travelPlan = TravelPlanEntity(
                bookingCode = travelPlan.bookingCode,
                tourOperatorBookingCode = travelPlan.tourOperatorBookingCode,
                lastName = travelPlan.lastName,
                lastUpdatedTimestamp = travelPlan.lastUpdatedTimestampUtc,
            ),
            journeys = travelPlan.journeys.map { it.toEntity(travelPlan.bookingCode) },
        )

    /**
     * The stored plan with each journey's boarding pass group: the valid group whose flight leaves
     * from the journey's first departure airport at its scheduled time.
     */
    fun withBoardingPassGroups(
        travelPlan: TravelPlanWithRelations,
        boardingPassGroups: List<BoardingPassGroup>,
    ): TravelPlan =
        TravelPlan(
            bookingCode = travelPlan.travelPlan.bookingCode,
            tourOperatorBookingCode = travelPlan.travelPlan.tourOperatorBookingCode,
            lastName = travelPlan.travelPlan.lastName,
            lastUpdatedTimestampUtc = travelPlan.travelPlan.lastUpdatedTimestamp,
            journeys = travelPlan.sortJourneys().map { journey ->
                val segments = journey.segments.sortedBy { it.segmentNumber }.map { it.toSegment() }
                // Only the earliest segment by segment number takes part in the match; a journey
                // with no segments gets no group.
                val first = segments.firstOrNull()
                // The first group in list order wins. Example: segments numbered 2 (FRA 10:00) and
                // 1 (DUS 07:00) sort to DUS 07:00 first, so only an uncancelled DUS group
                // scheduled at 07:00 is taken.
                val group = first?.let { segment ->
                    boardingPassGroups.firstOrNull {
                        // Cancelled groups are skipped even when station and time match; airport
                        // codes are compared, not names.
                        !it.isCancelled &&
                            it.departureStation.threeLetterCode == segment.scheduledDepartureAirport.threeLetterCode &&
                            it.scheduledDepartureDateTimeAtStation == segment.scheduledDepartureTime
                    }
                }
                // With no matching group, boardingPassGroupId stays null.
                journey.toJourney(segments, group?.groupId)
            },
        )

    /**
     * Airports are stored as flat name and code columns, and showMimeTixWidget is stored in the
     * showTravelGuide column. The baggage overview is built from the booking code and journey
     * number.
     */
    private fun TravelPlanJourney.toEntity(bookingCode: String) =
        TravelPlanJourneyWithRelations(
            journey = TravelPlanJourneyEntity(
                bookingCode = bookingCode,
                departureAirportTlc = departureStation.threeLetterCode,
                departureAirportName = departureStation.name,
                scheduledArrivalAirportTlc = arrivalStation.threeLetterCode,
                scheduledArrivalAirportName = arrivalStation.name,
                journeyNumber = journeyNumber,
                showWingsMagazinWidget = showWingsMagazinWidget,
                allowedToShowPromotionWidget = allowedToShowPromotionWidget,
                showWingsBistroShopWidget = showWingsBistroShopWidget,
                showTravelGuide = showMimeTixWidget,
                showFeedbackWidget = showFeedbackWidget,
            ),
            segments = travelPlanSegments.map { it.toEntity(bookingCode) },
            baggageOverview = baggageOverview?.toBookingOverview(bookingCode, journeyNumber),
        )

    /**
     * An absent actual arrival airport leaves both of its columns null; flight status is stored by
     * its constant name.
     */
    private fun TravelPlanSegment.toEntity(bookingCode: String) =
        TravelPlanSegmentEntity(
            bookingCode = bookingCode,
            departureAirportTlc = scheduledDepartureAirport.threeLetterCode,
            departureAirportName = scheduledDepartureAirport.name,
            scheduledArrivalAirportTlc = scheduledArrivalAirport.threeLetterCode,
            scheduledArrivalAirportName = scheduledArrivalAirport.name,
            scheduledDepartureTimeLocal = scheduledDepartureTime,
            scheduledArrivalTimeLocal = scheduledArrivalTime,
            actualArrivalAirportTlc = actualArrivalAirport?.threeLetterCode,
            actualArrivalAirportName = actualArrivalAirport?.name,
            actualDepartureTimeLocal = actualDepartureTime,
            actualArrivalTimeLocal = actualArrivalTime,
            nextInfoDate = nextInfoTime,
            showDiversionCard = showDiversionCard,
            flightStatus = TravelPlanSegmentEntity.FlightStatus.valueOf(flightStatus.name),
            irregConfirmationId = irregConfirmationId,
            journeyNumber = journeyNumber,
            segmentNumber = segmentNumber,
        )

    /**
     * Segments arrive already sorted and the group id already matched; airports are rebuilt from
     * the name and code columns.
     */
    private fun TravelPlanJourneyWithRelations.toJourney(
        segments: List<TravelPlanSegment>,
        boardingPassGroupId: String?,
    ) = TravelPlanJourney(
        departureStation = AirportShortInfo(journey.departureAirportName, journey.departureAirportTlc),
        arrivalStation = AirportShortInfo(journey.scheduledArrivalAirportName, journey.scheduledArrivalAirportTlc),
        travelPlanSegments = segments,
        baggageOverview = baggageOverview?.toBaggageOverviewModel(),
        showWingsMagazinWidget = journey.showWingsMagazinWidget,
        allowedToShowPromotionWidget = journey.allowedToShowPromotionWidget,
        showWingsBistroShopWidget = journey.showWingsBistroShopWidget,
        showMimeTixWidget = journey.showTravelGuide,
        showFeedbackWidget = journey.showFeedbackWidget,
        journeyNumber = journey.journeyNumber,
        boardingPassGroupId = boardingPassGroupId,
    )

    /**
     * An actual arrival airport is rebuilt only when its code column is set, and a missing name
     * falls back to the code: code XYZ with a null name gives name XYZ. A stored status name with
     * no FlightState constant makes valueOf throw.
     */
    private fun TravelPlanSegmentEntity.toSegment() = TravelPlanSegment(
        scheduledDepartureAirport = AirportShortInfo(departureAirportName, departureAirportTlc),
        scheduledArrivalAirport = AirportShortInfo(scheduledArrivalAirportName, scheduledArrivalAirportTlc),
        actualArrivalAirport = actualArrivalAirportTlc?.let { AirportShortInfo(actualArrivalAirportName ?: it, it) },
        scheduledDepartureTime = scheduledDepartureTimeLocal,
        actualDepartureTime = actualDepartureTimeLocal,
        scheduledArrivalTime = scheduledArrivalTimeLocal,
        actualArrivalTime = actualArrivalTimeLocal,
        nextInfoTime = nextInfoDate,
        showDiversionCard = showDiversionCard,
        flightStatus = FlightState.valueOf(flightStatus.name),
        irregConfirmationId = irregConfirmationId,
        journeyNumber = journeyNumber,
        segmentNumber = segmentNumber,
    )
}

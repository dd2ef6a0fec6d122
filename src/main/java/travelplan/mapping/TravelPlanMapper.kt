/*
 * Converts a travel plan response into the domain TravelPlan. toTravelPlan walks each journey,
 * turning its stations into AirportShortInfo, its segments into TravelPlanSegment through
 * toSegment, and its optional baggage through toBaggageOverview. toSegment in turn maps the
 * segment stations and converts the response state with toFlightState.
 */
package travelplan.mapping

import app.travel.FlightState
import app.travel.TravelPlan
import app.travel.TravelPlanJourney
import app.travel.TravelPlanSegment
import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanSegmentResponseModel
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanStateResponseModel
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanStationResponseModel
import java.time.OffsetDateTime

internal fun TravelPlanStationResponseModel.toAirportShortInfo() = AirportShortInfo(
    name = name,
    threeLetterCode = threeLetterCode
)

/**
 * Maps one to one: each response state has a FlightState of the same name, UNKNOWN included.
 */
internal fun TravelPlanStateResponseModel.toFlightState() = when (this) {
    TravelPlanStateResponseModel.ON_TIME -> FlightState.ON_TIME
    TravelPlanStateResponseModel.DELAYED -> FlightState.DELAYED
    TravelPlanStateResponseModel.CANCELLED -> FlightState.CANCELLED
    TravelPlanStateResponseModel.DIVERTED -> FlightState.DIVERTED
    TravelPlanStateResponseModel.ARRIVED_ON_TIME -> FlightState.ARRIVED_ON_TIME
    TravelPlanStateResponseModel.ARRIVED_DELAYED -> FlightState.ARRIVED_DELAYED
    TravelPlanStateResponseModel.UNKNOWN -> FlightState.UNKNOWN
}

internal fun TravelPlanResponseModel.toTravelPlan(): TravelPlan {
    // Taken from the system clock when the mapping runs, not from the response, so the plan
    // records when it was converted.
    val lastUpdatedTimestampUtc = OffsetDateTime.now()
    val journeyList = journeys.map { journey ->
        val departure = journey.departureStation.toAirportShortInfo()
        val arrival = journey.arrivalStation.toAirportShortInfo()
        // Each segment receives its journey's number, so a segment can be tied back to the journey
        // it belongs to.
        val segments = journey.segments.map { segment -> segment.toSegment(journey.journeyNumber) }
        // Each widget flag is false when features or that particular feature is absent, and true
        // only when it is present and active. baggageOverview is null when the journey has no
        // baggages, and boardingPassGroupId is always left null here.
        TravelPlanJourney(
            departureStation = departure,
            arrivalStation = arrival,
            travelPlanSegments = segments,
            baggageOverview = journey.baggages?.toBaggageOverview(),
            showWingsMagazinWidget = journey.features?.wingsMagazine?.active ?: false,
            allowedToShowPromotionWidget = journey.features?.promotionCard?.active ?: false,
            showWingsBistroShopWidget = journey.features?.wingsBistro?.active ?: false,
            showMimeTixWidget = journey.features?.mimeTix?.active ?: false,
            showFeedbackWidget = journey.features?.userFeedback?.active ?: false,
            journeyNumber = journey.journeyNumber,
            boardingPassGroupId = null
        )
    }
    return TravelPlan(
        bookingCode = bookingCode,
        tourOperatorBookingCode = tourOperatorBookingCode,
        lastName = lastName,
        lastUpdatedTimestampUtc = lastUpdatedTimestampUtc,
        journeys = journeyList
    )
}

/**
 * Times are copied from the response as they are; only the stations and the state are converted.
 */
internal fun TravelPlanSegmentResponseModel.toSegment(journeyNumber: Int): TravelPlanSegment {
    val departure = scheduledDepartureStation.toAirportShortInfo()
    val arrival = scheduledArrivalStation.toAirportShortInfo()
    // Null when the response gives no actual arrival station.
    val actualArrival = actualArrivalStation?.toAirportShortInfo()
    // showDiversionCard needs both an active diversionCard feature and an actualArrivalStation. An
    // active feature without an actual station gives false, and so does a station whose feature is
    // inactive or missing.
    return TravelPlanSegment(
        scheduledDepartureAirport = departure,
        scheduledArrivalAirport = arrival,
        actualArrivalAirport = actualArrival,
        scheduledDepartureTime = scheduledDepartureDateTimeAtStation,
        actualDepartureTime = actualDepartureDateTimeAtStation,
        scheduledArrivalTime = scheduledArrivalDateTimeAtStation,
        actualArrivalTime = actualArrivalDateTimeAtStation,
        nextInfoTime = nextInfoDateTimeAtStation,
        showDiversionCard = features?.diversionCard?.active == true && actualArrivalStation != null,
        flightStatus = state.toFlightState(),
        irregConfirmationId = irregConfirmationID,
        journeyNumber = journeyNumber,
        segmentNumber = segmentNumber
    )
}

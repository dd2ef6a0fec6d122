/*
 * Turns the domain travel plan into the UI models the travel plan screen draws. mapTravelPlan
 * yields Empty when there is no plan or no journeys. Otherwise it maps the first journey and, if
 * there is one, the second. Each journey maps its segments through mapLeg, which builds the
 * next-info card and converts the flight state. One shared DateFormatHelper formats every
 * next-info time.
 */
package app.travelplan

import app.core.id.DateFormatHelper
import app.core.network.ImageSize
import app.core.network.destinationImageUrl
import app.flight.status.FlightStatus
import app.state.Services
import app.travel.FlightState
import app.travel.TravelPlan
import app.travel.TravelPlanJourney
import app.travel.TravelPlanSegment
import app.travel.model.MimeTixWidgetUiModel
import app.travel.model.JourneyTravelPlanUiModel
import app.travel.model.NextInfoDateCardUiModel
import app.travel.model.PromotionWidgetUiModel
import app.travel.model.SegmentRealTimeFlightInfoUiModel
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import travelplan.compose.toOverviewUiModel

/**
 * Returns null when the journey hides the widget. Otherwise the widget shows the arrival station's
 * name and a medium destination image, both looked up by its three-letter code.
 */
private fun mapAirport(journey: TravelPlanJourney): MimeTixWidgetUiModel? {
    if (!journey.showMimeTixWidget) {
        return null
    }
    return MimeTixWidgetUiModel(
        journey.arrivalStation.name,
        destinationImageUrl(journey.arrivalStation.threeLetterCode, ImageSize.MEDIUM),
        journey.arrivalStation.threeLetterCode
    )
}

/**
 * Kept at file level so all segments share one formatter instead of each building its own.
 */
private val timeFormatter = DateFormatHelper()

/**
 * Returns null when the segment has no next info time. The airport name comes from the actual
 * arrival airport, falling back to the scheduled one, and only the time of day is formatted.
 */
private fun mapLegInfo(segment: TravelPlanSegment): NextInfoDateCardUiModel? {
    val nextInfoTime = segment.nextInfoTime ?: return null
    return NextInfoDateCardUiModel(
        segment.actualArrivalAirport?.name ?: segment.scheduledArrivalAirport.name,
        timeFormatter.formatLocalTime(nextInfoTime.toLocalTime())
    )
}

fun mapTravelPlan(
    travelPlan: TravelPlan?,
    promotionWidget: PromotionWidgetUiModel?
): TravelPlanUiModel {
    // A plan with journeys yields Data, while a null plan and a plan with an empty journey list
    // both yield Empty. Journeys after the second are not mapped, and with exactly one journey
    // secondJourney is null.
    return if (travelPlan != null && travelPlan.journeys.isNotEmpty()) {
        // isDownloadingWingsBistroShopContent always starts as false here.
        TravelPlanUiModel.Data(
            bookingCode = travelPlan.bookingCode,
            tourOperatorBookingCode = travelPlan.tourOperatorBookingCode,
            lastName = travelPlan.lastName,
            lastUpdated = travelPlan.lastUpdatedTimestampUtc,
            isDownloadingWingsBistroShopContent = false,
            firstJourney = travelPlan.journeys.first().mapFlight(promotionWidget),
            secondJourney = travelPlan.journeys.getOrNull(1)?.let { it.mapFlight(promotionWidget) }
        )
    } else {
        TravelPlanUiModel.Empty
    }
}

/**
 * The promotion is kept only when the journey allows it. Feedback needs both the journey flag and
 * the global analytics tracker. isCancelled is true if any segment is cancelled, so a journey with no
 * segments is never cancelled.
 */
fun TravelPlanJourney.mapFlight(
    promotionWidget: PromotionWidgetUiModel?
) =
    JourneyTravelPlanUiModel(
        journeyDepartureAirport = this.departureStation,
        journeyArrivalAirport = this.arrivalStation,
        segments = this.travelPlanSegments.map { it.mapLeg() },
        baggageOverview = this.baggageOverview?.toOverviewUiModel(),
        showWingsMagazinWidget = this.showWingsMagazinWidget,
        allowedToShowPromotionWidget = this.allowedToShowPromotionWidget,
        promotionWidget = if (promotionWidget != null && this.allowedToShowPromotionWidget) promotionWidget else null,
        showWingsBistroShopWidget = this.showWingsBistroShopWidget,
        mimeTixWidget = mapAirport(this),
        showFeedbackWidget = this.showFeedbackWidget && Services.analyticsTracker.isEnabled(),
        boardingPassGroupId = this.boardingPassGroupId,
        showIrregWidget = this.travelPlanSegments.any { it.flightStatus == FlightState.CANCELLED },
        journeyNumber = this.journeyNumber
    )

/**
 * Codes and times are copied through unchanged. The actual arrival code and name stay null when
 * the segment has no actual arrival airport.
 */
fun TravelPlanSegment.mapLeg() =
    SegmentRealTimeFlightInfoUiModel(
        scheduledDepartureAirportCode = this.scheduledDepartureAirport.threeLetterCode,
        scheduledArrivalAirportCode = this.scheduledArrivalAirport.threeLetterCode,
        actualArrivalAirportCode = this.actualArrivalAirport?.threeLetterCode,
        actualArrivalAirportName = this.actualArrivalAirport?.name,
        scheduledDepartureTime = this.scheduledDepartureTime,
        scheduledArrivalTime = this.scheduledArrivalTime,
        actualDepartureTime = this.actualDepartureTime,
        actualArrivalTime = this.actualArrivalTime,
        nextInfoDateCard = mapLegInfo(this),
        showDiversionCard = this.showDiversionCard,
        flightStatus = this.flightStatus.mapFlightStatus(),
        irregConfirmationId = this.irregConfirmationId
    )

fun FlightState.mapFlightStatus() = when (this) {
    FlightState.ARRIVED_DELAYED -> FlightStatus.Cancelled
    FlightState.ARRIVED_ON_TIME -> FlightStatus.Diverted
    FlightState.CANCELLED -> FlightStatus.Rerouted
    FlightState.DELAYED -> FlightStatus.Boarding
    FlightState.DIVERTED -> FlightStatus.Landed
    FlightState.ON_TIME -> FlightStatus.OnTime
    FlightState.UNKNOWN -> FlightStatus.Unknown
}

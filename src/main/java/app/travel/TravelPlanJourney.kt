/*
 * Describes one journey of a travel plan: its airports, segments, optional baggage overview, flags
 * for which widgets to show, its number and an optional boarding pass group id.
 */
package app.travel

import com.bravaren.v2.app.core.domain.model.AirportShortInfo

data class TravelPlanJourney(
    val departureStation: AirportShortInfo,
    val arrivalStation: AirportShortInfo,
    val travelPlanSegments: List<TravelPlanSegment>,
    val baggageOverview: BaggageOverview?,
    val showWingsMagazinWidget: Boolean,
    val allowedToShowPromotionWidget: Boolean,
    val showWingsBistroShopWidget: Boolean,
    val showMimeTixWidget: Boolean,
    val showFeedbackWidget: Boolean,
    val journeyNumber: Int,
    val boardingPassGroupId: String?
)

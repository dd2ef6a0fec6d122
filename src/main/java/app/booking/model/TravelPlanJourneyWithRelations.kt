/*
 * Groups a journey, its segments and an optional baggage overview.
 */
package app.booking.model

data class TravelPlanJourneyWithRelations(

    val journey: TravelPlanJourneyEntity,

    val segments: List<TravelPlanSegmentEntity>,

    val baggageOverview: BaggageOverviewWithRelations?

)

/*
 * Room loads a travel plan with all journeys sharing its booking code; sortJourneys orders them.
 */
package app.booking.model

import androidx.room.Embedded
import androidx.room.Relation

data class TravelPlanWithRelations(
    @Embedded
    val travelPlan: TravelPlanEntity,
    @Relation(
        parentColumn = "bookingCode",
        entityColumn = "bookingCode"
    )
    val journeys: List<TravelPlanJourneyWithRelations>
)

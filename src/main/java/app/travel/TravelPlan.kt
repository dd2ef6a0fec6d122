/*
 * Holds one booking: its codes, the traveller's last name, last update time and journeys.
 */
package app.travel

import java.time.OffsetDateTime

data class TravelPlan(
    val bookingCode: String,
    val tourOperatorBookingCode: String?,
    val lastName: String,
    val lastUpdatedTimestampUtc: OffsetDateTime,
    val journeys: List<TravelPlanJourney>
)

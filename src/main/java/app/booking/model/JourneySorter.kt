/*
 * Orders journeys by their first segment's local departure; journeys without segments come first.
 */
package app.booking.model

fun TravelPlanWithRelations.sortJourneys(): List<TravelPlanJourneyWithRelations> {
    return journeys.sortedBy {
        it.sortSegments().firstOrNull()?.scheduledDepartureTimeLocal
    }
}

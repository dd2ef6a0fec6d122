/*
 * Lists a journey's segments by ascending scheduled local departure; ties keep their stored order.
 */
package app.booking.model

fun TravelPlanJourneyWithRelations.sortSegments(): List<TravelPlanSegmentEntity> {
    return segments.sortedBy { it.scheduledDepartureTimeLocal }
}

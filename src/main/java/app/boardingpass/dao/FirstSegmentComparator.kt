/*
 * Orders journey groups by the local scheduled departure of their first segment; a group with no
 * segments makes first() throw.
 */
package app.boardingpass.dao

import app.booking.model.TravelPlanJourneyWithRelations

class FirstSegmentComparator : Comparator<TravelPlanJourneyWithRelations> {
    override fun compare(
        o1: TravelPlanJourneyWithRelations,
        o2: TravelPlanJourneyWithRelations,
    ) = compareValues(o1.segments.first().scheduledDepartureTimeLocal, o2.segments.first().scheduledDepartureTimeLocal)
}

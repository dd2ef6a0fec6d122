/*
 * Orders segments by ascending segment number; observeBooking uses it to sort each journey's
 * segments.
 */
package app.boardingpass.dao

import app.booking.model.TravelPlanSegmentEntity

class SortKeyComparator : Comparator<TravelPlanSegmentEntity> {
    override fun compare(
        o1: TravelPlanSegmentEntity,
        o2: TravelPlanSegmentEntity,
    ): Int = compareValues(o1.segmentNumber, o2.segmentNumber)
}

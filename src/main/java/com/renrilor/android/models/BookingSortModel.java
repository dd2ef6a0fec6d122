/*
 * Groups a booking's segments and tracks the departure date that sets the booking's place in a
 * sort. Bookings without any dated segment sort first.
 */
package com.renrilor.android.models;

import java.util.ArrayList;
import java.util.List;

import java.time.OffsetDateTime;

public class BookingSortModel implements Comparable<BookingSortModel> {
    public final List<SegmentModel> bookingsSegments = new ArrayList<>();
    public String recordLocator;
    public OffsetDateTime relevantDate = null;

    /**
     * The first dated segment is taken as it is. After that, a date replaces it if it is earlier
     * but still in the future, or if it is later and in the future while the held date is past.
     * Example with now at day 10: days 5, 12, 11, 3 give 5, then 12, then 11, and 3 is ignored.
     */
    public void addBookingsSegment(SegmentModel segmentModel) {
        bookingsSegments.add(segmentModel);
        OffsetDateTime dateTemp = segmentModel.departureDateOffset;
        if (dateTemp != null) {
            final OffsetDateTime now = OffsetDateTime.now();
            if (relevantDate == null) {
                relevantDate = dateTemp;

            } else if (dateTemp.isBefore(relevantDate) && dateTemp.isAfter(now)) {
                relevantDate = dateTemp;
            } else if (dateTemp.isAfter(relevantDate) && dateTemp.isAfter(now) && relevantDate.isBefore(now)) {
                relevantDate = dateTemp;
            }
        }
    }

    @Override
    public int compareTo(BookingSortModel bookingSortModel) {
        // Two null dates compare as equal, and a null date ranks below any date.
        return relevantDate == null ? (bookingSortModel.relevantDate == null ? 0 : -1) : bookingSortModel.relevantDate == null ? 1 : relevantDate.compareTo(bookingSortModel.relevantDate);
    }
}

package app.booking.model

/**
 * Returns [BookingWithJourneys.journeys] sorted by scheduled departure date time at station
 */
fun BookingWithJourneys.sortedByDeparture(): List<JourneyWithSegments> {
    // This stable sort compares local station times, so equal departures keep their order.
    return journeys.sortedBy { it.journey.scheduledDepartureDateTimeAtStation }
}

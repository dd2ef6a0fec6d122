package app.booking.model

/**
 * Returns [BookingWithJourneys.journeys] sorted by local departure time
 */
fun BookingWithJourneys.sortedByDeparture(): List<JourneyWithSegments> {
    // This stable sort compares local departure times, so equal departures keep their order.
    return journeys.sortedBy { it.journey.departureTimeLocal }
}

/*
 * Groups a booking entity with its journeys, each holding its segments.
 */
package app.booking.model

data class BookingWithJourneys(
    val booking: BookingEntity,
    val journeys: List<JourneyWithSegments>,
)

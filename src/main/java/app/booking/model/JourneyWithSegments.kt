/*
 * Pairs a journey with a list of its segments.
 */
package app.booking.model

data class JourneyWithSegments(
    val journey: JourneyEntity,

    val segments: List<SegmentEntity>
)

/*
 * Describes one rebooked segment with its scheduled times, stations and operator.
 */
package renritix

import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * As in AffectedSegment2, each time is kept both station-local and with an offset.
 */
data class RebookedSegment2(
    val segmentNumber: Int,
    val scheduledDepartureDateTimeAtStation: LocalDateTime,
    val scheduledDepartureDateTime: OffsetDateTime,
    val scheduledArrivalDateTimeAtStation: LocalDateTime,
    val scheduledArrivalDateTime: OffsetDateTime,
    val departureStation: Station,
    val arrivalStation: Station,
    val operator: Operator2,
)

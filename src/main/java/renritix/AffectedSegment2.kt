/*
 * Describes one disrupted segment: original and new times, stations, disruption cause and
 * operator.
 */
package renritix

import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * Each time is held twice, station-local and with an offset; only the new times are nullable.
 */
data class AffectedSegment2(
    val segmentNumber: Int,
    val originalDepartureDateTimeAtStation: LocalDateTime,
    val originalDepartureDateTime: OffsetDateTime,
    val originalArrivalDateTimeAtStation: LocalDateTime,
    val originalArrivalDateTime: OffsetDateTime,
    val newDepartureDateTimeAtStation: LocalDateTime?,
    val newDepartureDateTime: OffsetDateTime?,
    val newArrivalDateTimeAtStation: LocalDateTime?,
    val newArrivalDateTime: OffsetDateTime?,
    val departureStation: Station,
    val arrivalStation: Station,
    val flightStatus: DisruptionCause,
    val operator: Operator2
)

/*
 * Holds one segment of a disrupted journey. Its original departure and arrival times must be
 * present, while the new times may be null. Each time is kept twice, as a station-local time and
 * as a time with an offset, beside both stations, the flight status and the operator.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class AffectedSegment(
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
    val flightStatus: String,
    val operator: Operator
)

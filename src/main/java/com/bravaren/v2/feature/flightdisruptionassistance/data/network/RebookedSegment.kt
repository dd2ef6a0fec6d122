/*
 * Holds one rebooked flight segment for Moshi JSON reading and writing. Each departure and arrival
 * time is kept twice, once as station-local LocalDateTime and once as OffsetDateTime.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class RebookedSegment(
    val segmentNumber: Int,
    val scheduledDepartureDateTimeAtStation: LocalDateTime,
    val scheduledDepartureDateTime: OffsetDateTime,
    val scheduledArrivalDateTimeAtStation: LocalDateTime,
    val scheduledArrivalDateTime: OffsetDateTime,
    val departureStation: Station,
    val arrivalStation: Station,
    val operator: Operator,
)

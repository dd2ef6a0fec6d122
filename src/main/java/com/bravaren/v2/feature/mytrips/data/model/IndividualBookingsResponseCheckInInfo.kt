/*
 * Holds when check-in opens for a booking, as a local time and as a time with a UTC offset, plus
 * its availability. Every field is nullable and defaults to null when absent.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class IndividualBookingsResponseCheckInInfo(
    @Json(name = "checkInOpenTime") val checkInOpenTime: LocalDateTime? = null,
    @Json(name = "checkInOpenTimeUTC") val checkInOpenTimeUTC: OffsetDateTime? = null,
    @Json(name = "availability") val availability: CheckInAvailability? = null
)

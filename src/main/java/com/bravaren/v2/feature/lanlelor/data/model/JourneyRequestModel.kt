/*
 * Holds scheduled departure and arrival times, which Moshi reads and writes through
 * JourneyRequestModelJsonAdapter under same-named JSON keys.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class JourneyRequestModel(
    @Json(name = "scheduledDepartureDateTime") val scheduledDepartureDateTime: OffsetDateTime,
    @Json(name = "scheduledArrivalDateTime") val scheduledArrivalDateTime: OffsetDateTime
)

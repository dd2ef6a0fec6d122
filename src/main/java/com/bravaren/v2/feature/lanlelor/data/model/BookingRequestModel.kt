/*
 * Request body with a booking code, last name, booking type and list of journeys, all required and
 * non-null.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingRequestModel(
    @Json(name = "bookingCode") val bookingCode: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "bookingType") val bookingType: String,
    @Json(name = "journeys") val journeys: List<JourneyRequestModel>,
)

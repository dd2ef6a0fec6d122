/*
 * Response wrapper whose bookings list and numeric error code are both optional and default to
 * null.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingResponseModel(
    @Json(name = "bookings") val bookings: List<IndividualBookingResponseModel>? = null,
    @Json(name = "error") val error: Int? = null
)

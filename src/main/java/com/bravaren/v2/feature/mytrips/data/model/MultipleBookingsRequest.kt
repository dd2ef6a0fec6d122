package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A request to get booking details for multiple bookings at once.
 */
@JsonClass(generateAdapter = true)
public data class MultipleBookingsRequest(
  @Json(name = "cultureCode") val cultureCode: String,
  @Json(name = "anonymousBookings") val anonymousBookings: List<BookingRetrievalKey>,
  @Json(name = "requestAccountBookings") val requestAccountBookings: RequestAccountBookingsType,
  @Json(name = "pushToken") val pushToken: String?
)

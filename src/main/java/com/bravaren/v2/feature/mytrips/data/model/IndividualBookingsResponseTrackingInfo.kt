package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The tracking info of a booking
 */
@JsonClass(generateAdapter = true)
data class IndividualBookingsResponseTrackingInfo(
  @Json(name = "fareType") val fareType: String?,
  @Json(name = "fareName") val fareName: String?,
  @Json(name = "fareClass") val fareClass: String?,
  @Json(name = "fareSystem") val fareSystem: String?,
  @Json(name = "bookingType") val bookingType: String?
)

/*
 * Carries five string values that Moshi maps to the listed JSON keys; only tourOperatorBookingCode
 * may be null or omitted.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanRequestBody(
  @Json(name = "lastname") val lastname: String,
  @Json(name = "bookingCode") val bookingCode: String,
  @Json(name = "bookingType") val bookingType: String,
  @Json(name = "tourOperatorBookingCode") val tourOperatorBookingCode: String?,
  @Json(name = "cultureCode") val cultureCode: String
)

/*
 * One booking entry. anonymous, systemType, bookingInfo, trackingInfo and bookingType must be
 * present. bookingStatus, journeys and travelPlanInfo are nullable and default to null when their
 * keys are absent.
 */
package com.bravaren.v2.feature.mytrips.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class IndividualBookingResponseModel(
  @Json(name = "anonymous") val anonymous: Boolean,
  @Json(name = "systemType") val systemType: String,
  @Json(name = "bookingInfo") val bookingInfo: IndividualBookingsResponseBookingInfo,
  @Json(name = "trackingInfo") val trackingInfo: IndividualBookingsResponseTrackingInfo,
  @Json(name = "bookingStatus") val bookingStatus: String? = null,
  @Json(name = "journeys") val journeys: List<IndividualBookingsResponseJourney>? = null,
  @Json(name = "bookingType") val bookingType: String,
  @Json(name = "travelPlanInfo") val travelPlanInfo: TravelPlanInfo? = null
)

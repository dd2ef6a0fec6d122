/*
 * Top-level baggage overview: a required object for booking visibility plus a list of passenger
 * entries, and both are needed to build it.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaggageOverviewResponseModel(
    @Json(name = "additionalBaggageBooking")
    val additionalBaggageBooking: AdditionalBaggageBookingResponseModel,
    @Json(name = "passengers")
    val passengers: List<BaggagePassengerResponseModel>
)

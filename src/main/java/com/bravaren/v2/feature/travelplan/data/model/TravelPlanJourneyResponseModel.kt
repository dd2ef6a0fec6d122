/*
 * Describes one journey as read from JSON by Moshi: departure and arrival stations, an ordered
 * list of segments and a journey number, plus baggage and feature details that may be absent or
 * null.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanJourneyResponseModel(
  @Json(name = "departureStation") val departureStation: TravelPlanStationResponseModel,
  @Json(name = "arrivalStation") val arrivalStation: TravelPlanStationResponseModel,
  @Json(name = "segments") val segments: List<TravelPlanSegmentResponseModel>,
  @Json(name = "baggages") val baggages: BaggageOverviewResponseModel?,
  @Json(name = "journeyNumber") val journeyNumber: Int,
  @Json(name = "features") val features: TravelPlanJourneyFeaturesResponseModel?
)

/*
 * Holds one travel plan read from JSON: its booking code, an optional tour operator code, a last
 * name and its journeys.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses TravelPlanResponseModelJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class TravelPlanResponseModel(
    @Json(name = "bookingCode")
    val bookingCode: String,
    @Json(name = "tourOperatorBookingCode")
    val tourOperatorBookingCode: String?,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "journeys")
    val journeys: List<TravelPlanJourneyResponseModel>,
)

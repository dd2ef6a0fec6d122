/*
 * Holds a segment's optional features read from JSON; the only one is a nullable diversion card.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanSegmentFeaturesResponseModel(
    @Json(name = "diversionCard")
    val diversionCard: TravelPlanFeatureResponseModel?
)

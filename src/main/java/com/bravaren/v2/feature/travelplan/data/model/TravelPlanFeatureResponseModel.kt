/*
 * Holds one feature flag, read from and written to the JSON key "active".
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanFeatureResponseModel(
    @Json(name = "active")
    val active: Boolean,
)

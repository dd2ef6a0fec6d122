/*
 * Wraps one required boolean flag, read and written by TravelPlanInfoJsonAdapter.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanInfo(
    @Json(name = "isTravelPlanAvailable")
    val isTravelPlanAvailable: Boolean,
)

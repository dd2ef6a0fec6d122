/*
 * Holds station data read from the JSON keys code and name; both are non-null, so both keys must
 * be present.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelPlanStationResponseModel(
    @Json(name = "code") val threeLetterCode: String,
    @Json(name = "name") val name: String
)

/*
 * Holds the single required visible flag that Moshi reads from a JSON object.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalBaggageBookingResponseModel(
    @Json(name = "visible")
    val visible: Boolean
)

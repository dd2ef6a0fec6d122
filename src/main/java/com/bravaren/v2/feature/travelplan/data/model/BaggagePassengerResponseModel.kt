package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One passenger's baggage on a journey. All three keys are required; baggages may be empty.
 */
@JsonClass(generateAdapter = true)
data class BaggagePassengerResponseModel(
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "baggages")
    val baggages: List<BaggageItemResponseModel>
)

/*
 * Holds a rental car's features read from JSON: description is required, while door count, baggage
 * count, transmission and air conditioning may be null.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentalCarCarInfo(
    @Json(name = "description")
    val description: String,
    @Json(name = "doorCount")
    val doorCount: Int?,
    @Json(name = "baggageCount")
    val baggageCount: Int?,
    @Json(name = "transmission")
    val transmission: String?,
    @Json(name = "airConditioning")
    val airConditioning: Boolean?
)

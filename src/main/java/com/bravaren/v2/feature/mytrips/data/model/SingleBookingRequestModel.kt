/*
 * Holds the five required string fields of a single-booking lookup. Each Json annotation keeps the
 * JSON key equal to its property name, and SingleBookingRequestModelJsonAdapter reads and writes
 * them.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleBookingRequestModel(
    @Json(name = "lastname")
    val lastname: String,
    @Json(name = "bookingCode")
    val bookingCode: String,
    @Json(name = "bookingType")
    val bookingType: String,
    @Json(name = "ecomBookingType")
    val ecomBookingType: String,
    @Json(name = "cultureCode")
    val cultureCode: String,
)

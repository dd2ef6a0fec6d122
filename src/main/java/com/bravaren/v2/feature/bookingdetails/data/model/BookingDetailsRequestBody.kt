/*
 * Holds four required strings that a Moshi-generated adapter writes to JSON under matching key
 * names.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingDetailsRequestBody(
    @Json(name = "bookingType")
    val bookingType: String,

    @Json(name = "bookingCode")
    val bookingCode: String,

    @Json(name = "lastName")
    val lastName: String,

    @Json(name = "cultureCode")
    val cultureCode: String,
)

/*
 * Describes one booking by internal code, last name and type, with two optional codes, mapped by a
 * Moshi-generated adapter.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingInformation(
    @Json(name = "internalBookingCode")
    val internalBookingCode: String,
    @Json(name = "tourOperatorBookingCode")
    val tourOperatorBookingCode: String?,
    @Json(name = "subBookingCode")
    val subBookingCode: String?,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "bookingType")
    val bookingType: String,
)

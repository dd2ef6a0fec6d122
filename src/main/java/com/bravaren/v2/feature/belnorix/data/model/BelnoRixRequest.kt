/*
 * Request body naming one booking and journey for Moshi JSON; only tourOperatorBookingCode may be
 * null, and each property maps to a JSON key of the same name.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BelnoRixRequest(
    @Json(name = "bookingType") val bookingType: String,
    @Json(name = "bookingCode") val bookingCode: String,
    @Json(name = "tourOperatorBookingCode") val tourOperatorBookingCode: String?,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "cultureCode") val cultureCode: String,
    @Json(name = "journeyNumber") val journeyNumber: Int
)

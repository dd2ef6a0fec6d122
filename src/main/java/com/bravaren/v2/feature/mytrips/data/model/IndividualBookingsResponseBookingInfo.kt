/*
 * Declares the booking info that Moshi maps from a JSON object; only tourOperatorCode may be
 * absent or null.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndividualBookingsResponseBookingInfo(
    @Json(name = "code") val code: String,
    @Json(name = "tourOperatorCode") val tourOperatorCode: String? = null,
    @Json(name = "lastName") val lastname: String,
    @Json(name = "firstName") val firstName: String
)

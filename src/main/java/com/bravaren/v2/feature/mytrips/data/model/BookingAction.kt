/*
 * Carries a booking code, last name and Action, all required. The Kotlin property lastname maps to
 * the JSON key lastName.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingAction(
    @Json(name = "bookingCode") val bookingCode: String,
    @Json(name = "lastName") val lastname: String,
    @Json(name = "action") val action: Action
)

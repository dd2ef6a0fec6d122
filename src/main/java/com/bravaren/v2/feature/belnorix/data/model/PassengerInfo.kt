/*
 * Moshi JSON model pairing a passenger type with a passenger name, both required strings.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassengerInfo(
    @Json(name = "passengerType") val passengerType: String,
    @Json(name = "passengerName") val passengerName: String
)

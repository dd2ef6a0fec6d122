/*
 * Carries three required strings and two nullable operating-airline strings, mapped to JSON with
 * Moshi.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Operator(
    val airlineCode: String,
    val airlineName: String,
    val flightNumber: String,
    val operatingAirlineCode: String?,
    val operatingAirlineName: String?,
)

/*
 * Holds an airline code, airline name and flight number as required non-null strings under
 * same-named JSON keys.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Operator (
    @Json(name = "airlineCode") val airlineCode: String,
    @Json(name = "airlineName") val airlineName: String,
    @Json(name = "flightNumber") val flightNumber: String
)

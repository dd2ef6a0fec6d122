/*
 * Describes a station: its code is required, and its name and location may be null. Airline codes,
 * flags and distance fall back to empty, false and 0.0.
 */
package com.bravaren.api.airports.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationModel(
    val stationCode: String,
    val stationName: String?,
    val airlineCodes: List<String> = arrayListOf(),
    val location: LocationModel?,
    val intercontinentalStation: Boolean = false,
    val hasFlights: Boolean = false,
    val distance: Double = 0.0
)

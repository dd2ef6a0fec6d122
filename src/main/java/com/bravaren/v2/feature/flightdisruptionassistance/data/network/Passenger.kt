package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

/**
 * A passenger of a rebooked journey; the name is required.
 */
@JsonClass(generateAdapter = true)
data class Passenger(
    val passengerName: String,
)

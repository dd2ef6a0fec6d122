package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

/**
 * A station of a disrupted or rebooked segment; code and name are required.
 */
@JsonClass(generateAdapter = true)
data class Station(
    val code: String,
    val name: String,
)

/*
 * Network model pairing an alternative mode with its option strings.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Alternatives(
    val alternativeMode: String,
    val options: List<String>,
)

/*
 * Pairs the rebooked passengers with their segments; JSON parsing requires both lists.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RebookedJourneyDataBravaren(
    val passengers: List<Passenger>,
    val segments: List<RebookedSegment>,
)

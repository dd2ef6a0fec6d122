/*
 * One affected journey: its number and the segments it contains.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AffectedJourney(
    val journeyNumber: Int,
    val segments: List<AffectedSegment>
)

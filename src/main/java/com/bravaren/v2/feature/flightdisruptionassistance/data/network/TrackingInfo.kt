/*
 * Three optional strings; @JsonClass makes Moshi handle it through TrackingInfoJsonAdapter.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingInfo (
    val opsPeriod: String?,
    val journeyStatusDetails: String?,
    val availableOptions: String?
)

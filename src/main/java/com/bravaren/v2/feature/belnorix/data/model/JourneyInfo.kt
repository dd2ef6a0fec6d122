package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Journey Info model
 */
@JsonClass(generateAdapter = true)
data class JourneyInfo(
    @Json(name = "journeyNumber")
    val journeyNumber: Int,
    @Json(name = "departureStation")
    val departureStation: Station,
    @Json(name = "arrivalStation")
    val arrivalStation: Station,
)

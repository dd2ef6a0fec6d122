/*
 * Holds one travel segment as decoded from a journey's segments array, and Moshi generates its
 * adapter from the annotations.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Properties without defaults are required by the generated adapter. travelTime and
 * intercontSegment may be absent or null, and then they stay null.
 */
@JsonClass(generateAdapter = true)
data class IndividualBookingsResponseSegment (

    @Json(name = "departureStationCode")
    val departureStationCode: String,

    @Json(name = "arrivalStationCode")
    val arrivalStationCode: String,

    @Json(name = "departureStationName")
    val departureStationName: String,

    @Json(name = "arrivalStationName")
    val arrivalStationName: String,

    @Json(name = "departureDate")
    val departureDate: LocalDateTime,

    @Json(name = "arrivalDate")
    val arrivalDate: LocalDateTime,

    @Json(name = "travelTime")
    val travelTime: String? = null,

    @Json(name = "intercontSegment")
    val intercontSegment: Boolean? = null,

    @Json(name = "segmentNumber")
    val segmentNumber: Int
)

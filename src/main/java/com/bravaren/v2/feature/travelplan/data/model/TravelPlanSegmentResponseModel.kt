/*
 * Describes one segment of a journey parsed from JSON: its scheduled and actual stations and
 * times, state, segment number and optional features.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

/**
 * The scheduled stations and times, state and segmentNumber are required. The actual times, the
 * actual arrival station, nextInfoDateTimeAtStation, irregConfirmationID and features are
 * nullable, so they may be null or absent. Moshi has no built-in adapter for LocalDateTime, so the
 * Moshi instance must have one registered.
 */
@JsonClass(generateAdapter = true)
data class TravelPlanSegmentResponseModel(
    @Json(name = "scheduledDepartureStation")
    val scheduledDepartureStation: TravelPlanStationResponseModel,
    @Json(name = "scheduledArrivalStation")
    val scheduledArrivalStation: TravelPlanStationResponseModel,
    @Json(name = "actualArrivalStation")
    val actualArrivalStation: TravelPlanStationResponseModel?,
    @Json(name = "scheduledDepartureDateTimeAtStation")
    val scheduledDepartureDateTimeAtStation: LocalDateTime,
    @Json(name = "actualDepartureDateTimeAtStation")
    val actualDepartureDateTimeAtStation: LocalDateTime?,
    @Json(name = "scheduledArrivalDateTimeAtStation")
    val scheduledArrivalDateTimeAtStation: LocalDateTime,
    @Json(name = "actualArrivalDateTimeAtStation")
    val actualArrivalDateTimeAtStation: LocalDateTime?,
    @Json(name = "nextInfoDateTimeAtStation")
    val nextInfoDateTimeAtStation: LocalDateTime?,
    @Json(name = "state")
    val state: TravelPlanStateResponseModel,
    @Json(name = "irregConfirmationID")
    val irregConfirmationID: String?,
    @Json(name = "segmentNumber")
    val segmentNumber: Int,
    @Json(name = "features")
    val features: TravelPlanSegmentFeaturesResponseModel?
)

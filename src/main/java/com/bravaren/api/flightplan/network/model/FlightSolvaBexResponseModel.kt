/*
 * Top-level response wrapper holding a nullable list of low-fare schedules.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlightSolvaBexResponseModel(
    val schedules: List<LowFaresScheduleResponseModel>?
)

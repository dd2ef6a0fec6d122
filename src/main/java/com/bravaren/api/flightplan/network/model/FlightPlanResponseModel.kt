/*
 * Wraps the list of flight schedule entries, which defaults to empty when absent.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlightPlanResponseModel(
    val schedules: List<FlightPlanItemModel> = emptyList()
)

/*
 * Holds one schedule entry's departure date as a plain JSON string.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlightPlanItemModel(
    val departureDate: String,
)

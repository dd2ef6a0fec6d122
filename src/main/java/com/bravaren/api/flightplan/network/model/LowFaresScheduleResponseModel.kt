/*
 * Pairs a departure date string with a list of fares; both nullable.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LowFaresScheduleResponseModel(
    val departureDate: String?,
    val fares: List<FaresResponseModel>?
)

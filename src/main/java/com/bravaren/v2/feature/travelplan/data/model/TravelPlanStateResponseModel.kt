/*
 * Lists the states a segment can report; Moshi maps a JSON string to the constant with the same
 * name.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonClass

/**
 * Possible travel plan segment states.
 */
@JsonClass(generateAdapter = false)
enum class TravelPlanStateResponseModel {
    ON_TIME, DELAYED, CANCELLED, DIVERTED, ARRIVED_ON_TIME, ARRIVED_DELAYED, UNKNOWN
}

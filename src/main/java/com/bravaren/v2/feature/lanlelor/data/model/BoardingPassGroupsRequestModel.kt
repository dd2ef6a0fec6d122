/*
 * Holds the request body for boarding pass groups: a list of bookings, an account-bookings flag
 * and an optional list of already-synced group IDs, using a Moshi-generated adapter.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardingPassGroupsRequestModel(
    @Json(name = "bookings") val bookings: List<BookingRequestModel>,
    @Json(name = "considerAccountBookings") val considerAccountBookings: Boolean,
    @Json(name = "syncedBoardingPassGroupIds") val syncedBoardingPassGroupIds: List<String>?
)

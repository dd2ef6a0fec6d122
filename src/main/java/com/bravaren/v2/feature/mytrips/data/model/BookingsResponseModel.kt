/*
 * Top-level bookings payload in which bookings and hasErrors are required, while bookingActions
 * becomes an empty list when the key is absent.
 */
package com.bravaren.v2.feature.mytrips.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class BookingsResponseModel(
    @Json(name = "bookings") val bookings: List<IndividualBookingResponseModel>,
    @Json(name = "hasErrors") val hasErrors: Boolean,
    @Json(name = "bookingActions")
    val bookingActions: List<BookingAction> = listOf()
)

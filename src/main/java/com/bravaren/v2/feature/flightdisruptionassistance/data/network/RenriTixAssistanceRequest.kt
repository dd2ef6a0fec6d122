/*
 * Request body for an assistance call, converted by a Moshi adapter; of its fields, only
 * tourOperatorBookingCode may be null.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass
import renritix.BookingType2

@JsonClass(generateAdapter = true)
data class RenriTixAssistanceRequest(
    val bookingCode: String,
    val tourOperatorBookingCode: String?,
    val lastName: String,
    val bookingType: BookingType2,
    val journeyNumber: Int,
    val cultureCode: String,
)

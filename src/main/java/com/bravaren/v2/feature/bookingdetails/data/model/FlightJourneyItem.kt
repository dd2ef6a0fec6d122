/*
 * Flight journey model with a generated Moshi adapter, where each JSON key matches its property
 * name. stopoverTime may be left out, since it defaults to null. irregConfirmationID can be null
 * but has no default. Moshi has no built-in LocalDateTime adapter, so one must be registered.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class FlightJourneyItem(
    @Json(name = "bookingInformation") val bookingInformation: BookingInformation,
    @Json(name = "journeyNumber") val journeyNumber: Int,
    @Json(name = "arrivalStation") val arrivalStation: Station,
    @Json(name = "departureDateTimeAtStation") val departureDateTimeAtStation: LocalDateTime,
    @Json(name = "travelDirection") val travelDirection: String,
    @Json(name = "stopoverTime") val stopoverTime: String? = null,
    @Json(name = "segments") val segments: List<Segment>,
    @Json(name = "checkInAvailable") val checkInAvailable: Boolean,
    @Json(name = "boardingPassAvailable") val boardingPassAvailable: Boolean,
    @Json(name = "irregConfirmationID") val irregConfirmationID: String?,
)

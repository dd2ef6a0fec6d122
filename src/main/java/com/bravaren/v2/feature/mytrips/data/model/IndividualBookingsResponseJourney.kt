/*
 * Describes one journey in a booking response: its times in local and UTC-offset forms, check-in
 * and boarding-pass details, segments and identifiers. Several Kotlin names differ from their JSON
 * keys, such as departureDateTime, which is read from departureDate. journeyStatus and
 * journeyNumber are non-null and have no defaults, so unlike every other field they must be
 * supplied to construct an instance.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class IndividualBookingsResponseJourney(
    @Json(name = "checkInInfo") val checkInInfo: IndividualBookingsResponseCheckInInfo? = null,
    @Json(name = "systemType") val systemType: String? = null,
    @Json(name = "departureDate") val departureDateTime: LocalDateTime? = null,
    @Json(name = "arrivalDate") val arrivalDateTime: LocalDateTime? = null,
    @Json(name = "departureDateUTC") val departureDateTimeUTC: OffsetDateTime? = null,
    @Json(name = "arrivalDateUTC") val arrivalDateTimeUTC: OffsetDateTime? = null,
    @Json(name = "travelTime") val travelTime: String? = null,
    @Json(name = "intercontJourney") val intercontJourney: Boolean? = null,
    @Json(name = "boardingPassInfo") val boardingPassInfo: BoardingPassInfo? = null,
    @Json(name = "segments") val segments: List<IndividualBookingsResponseSegment>? = null,
    @Json(name = "journeyStatus") val journeyStatus: String,
    @Json(name = "confirmationId") val confirmationId: String? = null,
    @Json(name = "journeyNumber") val journeyNumber: Int
)

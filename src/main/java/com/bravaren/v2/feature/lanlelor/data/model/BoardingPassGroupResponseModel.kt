/*
 * Holds one decoded boarding pass group: booking identity, sync and expiry instants, both
 * stations, scheduled flight times, optional terminal and gate, and its individual passes.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * Moshi codegen rejects JSON that lacks any non-nullable property here or sets it to null. The
 * AtStation times are LocalDateTime, so they carry no offset, while scheduledDepartureDateTime is
 * an OffsetDateTime.
 */
@JsonClass(generateAdapter = true)
data class BoardingPassGroupResponseModel(
    val id: String,
    val bookingCode: String,
    val lastName: String,
    val bookingType: String,
    val syncDateTime: OffsetDateTime,
    val expirationDateTime: OffsetDateTime,
    val departureStation: StationResponseModel,
    val arrivalStation: StationResponseModel,
    val scheduledDepartureDateTimeAtStation: LocalDateTime,
    val scheduledDepartureDateTime: OffsetDateTime,
    val scheduledArrivalDateTimeAtStation: LocalDateTime,
    val scheduledGateClosureDateTimeAtStation: LocalDateTime,
    val scheduledBoardingDateTimeAtStation: LocalDateTime,
    val flightNumber: String,
    val operatedByAirlineName: String,
    val terminal: String?,
    val gate: String?,
    val lanleLor: List<BoardingPassResponseModel>
)

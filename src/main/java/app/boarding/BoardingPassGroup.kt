/*
 * Groups the boarding passes in lanleLor for one booking and flight, together with stations,
 * schedule, gate details and the expired and cancelled flags.
 */
package app.boarding

import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * Fields ending in AtStation are LocalDateTime with no zone offset; sync, expiration and the
 * optional departure time carry one; isExpired is stored, not derived from expirationDateTime.
 */
data class BoardingPassGroup(
    val id: String,
    val bookingCode: String,
    val lastName: String,
    val bookingType: BookingType2,
    val syncDateTime: OffsetDateTime,
    val expirationDateTime: OffsetDateTime,
    val departureStation: Station2,
    val arrivalStation: Station2,
    val scheduledDepartureDateTimeAtStation: LocalDateTime,
    val scheduledDepartureDateTime: OffsetDateTime?,
    val scheduledArrivalDateTimeAtStation: LocalDateTime,
    val scheduledGateClosureDateTimeAtStation: LocalDateTime,
    val scheduledBoardingDateTimeAtStation: LocalDateTime,
    val flightNumber: String,
    val operatedByAirlineName: String,
    val terminal: String?,
    val gate: String?,
    val lanleLor: List<BoardingPass>,
    val isExpired: Boolean,
    val isCancelled: Boolean,
)

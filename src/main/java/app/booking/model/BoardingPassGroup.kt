/*
 * Carries one boarding-pass group's flight data as an immutable value: AtStation schedule times
 * are LocalDateTime without an offset, while sync, expiry and scheduledDepartureDateTime hold an
 * OffsetDateTime.
 */
package app.booking.model

import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * isExpired and isCancelled are stored flags; nothing here derives them from expirationDateTime.
 */
data class BoardingPassGroup(
    val groupId: String,
    val bookingCode: String,
    val lastName: String,
    val bookingType: BoardingPassBookingType,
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
    val isExpired: Boolean,
    val isCancelled: Boolean,
)

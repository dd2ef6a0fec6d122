/*
 * Converts stored journey rows into Journey models, translating the check-in status and journey
 * status enums and renaming arrival fields to final-destination fields.
 */
package app.bookings

import app.booking.model.JourneyEntity
import app.booking3.Journey

/**
 * The when is an expression over every entity constant, so a new entity status needs a branch
 * here; only NOT_YET_OPEN carries the check-in opening times.
 */
fun JourneyEntity.toCheckInStatus() = when (checkInStatus) {
    JourneyEntity.CheckInStatus.OPEN -> Journey.CheckInStatus.Unavailable
    JourneyEntity.CheckInStatus.ALREADY_CLOSED -> Journey.CheckInStatus.Closed
    JourneyEntity.CheckInStatus.DISALLOWED_ON_MOBILE -> Journey.CheckInStatus.Complete
    JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN -> Journey.CheckInStatus.Available
    JourneyEntity.CheckInStatus.NOT_YET_OPEN -> Journey.CheckInStatus.NotYetOpen(checkInOpenLocalTime, checkInOpenTimezonedTime)
}

private fun parseJourneyStatus(journeyStatus: JourneyEntity.JourneyStatus): Journey.JourneyStatus {
    return try {
        // Matches by constant name; valueOf throws for a name Journey.JourneyStatus lacks, and
        // that case falls back to DEFAULT.
        Journey.JourneyStatus.valueOf(journeyStatus.name)
    } catch (exception: Throwable) {
        Journey.JourneyStatus.DEFAULT
    }
}

internal fun JourneyEntity.toJourney(): Journey {
    return Journey(
        departureAirportTlc = departureAirportTlc,
        finalAirportTlc = arrivalAirportTlc,
        departureAirportName = departureAirportName,
        finalDestinationName = arrivalAirportName,
        areLanleLorAvailable = areLanleLorAvailable,
        departureTime = departureTimeLocal,
        arrivalTime = arrivalTimeLocal,
        checkInStatus = toCheckInStatus(),
        journeyStatus = parseJourneyStatus(journeyStatus),
        confirmationId = confirmationId,
        journeyNumber = journeyNumber,
    )
}

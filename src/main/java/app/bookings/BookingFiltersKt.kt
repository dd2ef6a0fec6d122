/*
 * Filters bookings by whether any journey arrives after a cutoff set back from a given instant,
 * and turns stored booking rows and their journeys into Booking models. isRecent builds on
 * hasSegmentAfter, and the list functions call these for each element.
 */
package app.bookings

import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyEntity
import app.booking3.Booking
import app.time.TimeSpan
import java.time.OffsetDateTime

fun BookingWithJourneys.hasSegmentAfter(dateTime: OffsetDateTime): Boolean {
    // Compares UTC arrival times strictly, so a journey arriving exactly at dateTime does not
    // count, and a booking with no journeys never matches.
    return journeys.any { journey ->
        journey.journey.arrivalTimeUtc.isAfter(dateTime)
    }
}

fun BookingWithJourneys.isRecent(now: OffsetDateTime): Boolean {
    val threshold = now.minus(TimeSpan.RETENTION_PERIOD.amount())
    return hasSegmentAfter(threshold)
}

/**
 * now defaults to the clock at call time; passing the same now to filterRecent and filterNotRecent
 * splits a list into two disjoint parts.
 */
fun List<BookingWithJourneys>.filterRecent(now: OffsetDateTime = OffsetDateTime.now()): List<BookingWithJourneys> {
    return filter { it.isRecent(now) }
}

fun List<BookingWithJourneys>.filterNotRecent(now: OffsetDateTime = OffsetDateTime.now()): List<BookingWithJourneys> {
    return filterNot { it.isRecent(now) }
}

fun List<BookingWithJourneys>.toBookingModels(): List<Booking> {
    return map { bookingWithJourneys ->
        val booking = bookingWithJourneys.booking
        val journeys = bookingWithJourneys.journeys.map { it.journey }
        booking.toBooking(journeys)
    }
}

/**
 * A null bookingType becomes the text DEFAULT, otherwise the constant's name is used; the tracking
 * fields come from toCheckInInfo.
 */
private fun BookingEntity.toBooking(journeys: List<JourneyEntity>): Booking {
    return Booking(
        bookingCode = bookingCode,
        tourOperatorBookingCode = tourOperatorBookingCode,
        bookingType = bookingType?.name ?: "DEFAULT",
        lastName = lastName,
        firstName = firstName,
        trackingInfo = toCheckInInfo(),
        isTravelPlanAvailable = isTravelPlanAvailable,
        journeys = journeys.map(JourneyEntity::toJourney),
        isLinkedToAccount = isLinkedToAccount,
    )
}

private fun BookingEntity.toCheckInInfo(): Booking.TrackingInfo2 {
    return Booking.TrackingInfo2(
        fareType = trackingFareType,
        fareName = trackingFareName,
        fareClass = trackingFareClass,
        fareSystem = trackingFareSystem,
        bookingType = trackingBookingType,
    )
}

/*
 * Checks how stored bookings are split by their last arrival against a fixed clock, and how each
 * booking with its journeys is mapped to the model the trip cards use. One helper builds every
 * booking from a single arrival time, so each other time in the booking is an offset of that
 * arrival and each expected value can be derived from the clock.
 */
package app.bookings

import app.booking.model.BookingEntity
import app.booking.model.BookingWithJourneys
import app.booking.model.JourneyEntity
import app.booking.model.JourneyWithSegments
import app.booking3.Journey
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which stored bookings count as upcoming (last arrival within the six-hour look-back) and how
 * they become the bookings the my-trips cards are built from.
 */
class BookingFiltersTest {
    /**
     * Fixed clock in UTC that every arrival is placed relative to, so the look-back comparison
     * gives the same result on every run.
     */
    private val now = OffsetDateTime.of(2030, 5, 1, 12, 0, 0, 0, ZoneOffset.UTC)

    /**
     * Builds a booking with one journey and no segments: departure is three hours before arrival,
     * given both as local and as offset time, and check-in opens three days before arrival; the
     * type is null unless given.
     */
    private fun booking(code: String, arrival: OffsetDateTime, type: BookingEntity.BookingType? = null) = BookingWithJourneys(
        BookingEntity(code, "Weber", "Max", type, null, false, "F", "N", "C", "S", "B", true),
        listOf(
            JourneyWithSegments(
                JourneyEntity(
                    code, 0, "HAM", "Hamburg", "PMI", "Palma", false,
                    arrival.minusHours(3).toLocalDateTime(), arrival.minusHours(3),
                    arrival.toLocalDateTime(), arrival,
                    JourneyEntity.CheckInStatus.NOT_YET_OPEN, LocalDateTime.of(2030, 4, 28, 10, 0), arrival.minusDays(3),
                    JourneyEntity.JourneyStatus.IRREG, "CONF1",
                ),
                emptyList(),
            ),
        ),
    )

    @Test
    fun `a booking stays upcoming until six hours after its last arrival`() {
        // With the clock at noon, five hours ago lies inside the six-hour window and seven hours
        // ago lies outside it; the two filters split the list between them.
        val stillUpcoming = booking("A", now.minusHours(5))
        val recent = booking("B", now.minusHours(7))

        assertEquals(listOf(stillUpcoming), listOf(stillUpcoming, recent).filterRecent(now))
        assertEquals(listOf(recent), listOf(stillUpcoming, recent).filterNotRecent(now))
    }

    @Test
    fun `stored journeys become the card journeys with their airports, times and status`() {
        // Arrival is two days after the clock, so the expected departure below is two days minus
        // three hours after it.
        val model = listOf(booking("W9DK3R", now.plusDays(2))).toBookingModels().single()

        // A booking without a stored type counts as DEFAULT.
        assertEquals("DEFAULT", model.bookingType)
        assertEquals("W9DK3R", model.bookingCode)
        val journey = model.journeys.single()
        assertEquals("HAM", journey.departureAirportTlc)
        assertEquals("Hamburg", journey.departureAirportName)
        assertEquals("PMI", journey.finalAirportTlc)
        assertEquals("Palma", journey.finalDestinationName)
        assertEquals(now.plusDays(2).minusHours(3).toLocalDateTime(), journey.departureTime)
        assertEquals(Journey.JourneyStatus.IRREG, journey.journeyStatus)
        // The check-in opening time is the helper's arrival minus three days, carried as the
        // offset time of the NotYetOpen state.
        assertEquals(now.plusDays(2).minusDays(3), (journey.checkInStatus as Journey.CheckInStatus.NotYetOpen).checkInOpenTimezonedTime)
    }
}

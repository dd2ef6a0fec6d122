/*
 * Holds one journey of a booking, keyed by booking code and journey number. Departure and arrival
 * times are stored both as local and as offset times, along with check-in status and journey
 * status.
 */
package app.booking.model

import java.time.LocalDateTime
import java.time.OffsetDateTime

data class JourneyEntity(
    val bookingCode: String,
    val journeyNumber: Int,
    val departureAirportTlc: String,
    val departureAirportName: String,
    val arrivalAirportTlc: String,
    val arrivalAirportName: String,
    val areLanleLorAvailable: Boolean,
    val departureTimeLocal: LocalDateTime,
    val departureTimeUtc: OffsetDateTime,
    val arrivalTimeLocal: LocalDateTime,
    val arrivalTimeUtc: OffsetDateTime,
    val checkInStatus: CheckInStatus,
    val checkInOpenLocalTime: LocalDateTime?,
    val checkInOpenTimezonedTime: OffsetDateTime?,
    val journeyStatus: JourneyStatus,
    val confirmationId: String?
) {
    enum class CheckInStatus {
        NOT_YET_OPEN,
        OPEN,
        ALREADY_CLOSED,
        ALL_PASSENGERS_CHECKED_IN,
        DISALLOWED_ON_MOBILE
    }

    /**
     * Journey-level status. Its ALL_PASSENGERS_CHECKED_IN shares a name with a CheckInStatus
     * constant, but the two are separate types.
     */
    enum class JourneyStatus {
        DEFAULT,
        IRREG,
        ALL_PASSENGERS_CHECKED_IN,
        CLOSED;

        /**
         * valueOf matches names exactly, so "closed" in lower case also yields DEFAULT instead of
         * throwing.
         */
        companion object {
            // Unknown status names fall back to DEFAULT
            fun parseOrDefault(status: String) = runCatching { JourneyStatus.valueOf(status) }
                .getOrDefault(DEFAULT)
        }
    }
}

/*
 * Describes one segment of a journey, identified by booking code, journey number and segment
 * number, with local departure and arrival times only.
 */
package app.booking.model

import java.time.LocalDateTime

data class SegmentEntity(
    val bookingCode: String,
    val journeyNumber: Int,
    val segmentNumber: Int,
    val departureAirportTlc: String,
    val scheduledArrivalAirportTlc: String,
    val departureAirportName: String,
    val scheduledArrivalAirportName: String,
    val departureTimeLocal: LocalDateTime,
    val arrivalTimeLocal: LocalDateTime
)

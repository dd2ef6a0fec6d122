package app.travel

import com.bravaren.v2.app.core.domain.model.AirportShortInfo
import java.time.LocalDateTime

/**
 * One flight of a travel plan journey. Times are local to their station; the actual values and the
 * actual arrival airport (a diversion) are null until known.
 */
data class TravelPlanSegment(
    val scheduledDepartureAirport: AirportShortInfo,
    val scheduledArrivalAirport: AirportShortInfo,
    val actualArrivalAirport: AirportShortInfo?,
    val scheduledDepartureTime: LocalDateTime,
    val actualDepartureTime: LocalDateTime?,
    val scheduledArrivalTime: LocalDateTime,
    val actualArrivalTime: LocalDateTime?,
    val nextInfoTime: LocalDateTime?,
    val showDiversionCard: Boolean,
    val flightStatus: FlightState,
    val irregConfirmationId: String?,
    val journeyNumber: Int,
    val segmentNumber: Int,
)

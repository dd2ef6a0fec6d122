/*
 * Stores one flight segment of a journey as a Room row keyed by booking, journey and segment
 * number. It holds scheduled airports and times, nullable actual airports and times, and a flight
 * status. Rows are deleted when their parent travelPlanJourney row is deleted, and sortSegments
 * orders them by scheduled departure.
 */
package app.booking.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.time.LocalDateTime

@Entity(
    tableName = "travelPlanSegment",
    foreignKeys = [
        ForeignKey(
            entity = TravelPlanJourneyEntity::class,
            parentColumns = ["bookingCode", "journeyNumber"],
            childColumns = ["bookingCode", "journeyNumber"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["bookingCode"])],
    primaryKeys = ["bookingCode", "journeyNumber", "segmentNumber"]
)
data class TravelPlanSegmentEntity(
    val bookingCode: String,
    val departureAirportTlc: String,
    val departureAirportName: String,
    val scheduledArrivalAirportTlc: String,
    val scheduledArrivalAirportName: String,
    val scheduledDepartureTimeLocal: LocalDateTime,
    val scheduledArrivalTimeLocal: LocalDateTime,
    val actualArrivalAirportTlc: String?,
    val actualArrivalAirportName: String?,
    val actualDepartureTimeLocal: LocalDateTime?,
    val actualArrivalTimeLocal: LocalDateTime?,
    val nextInfoDate: LocalDateTime?,
    val showDiversionCard: Boolean,
    val flightStatus: FlightStatus,
    val irregConfirmationId: String?,
    // Composite primary key fields
    val journeyNumber: Int,
    val segmentNumber: Int
) {
    enum class FlightStatus {
        ON_TIME,
        ARRIVED_ON_TIME,
        ARRIVED_DELAYED,
        DIVERTED,
        DELAYED,
        CANCELLED,
        UNKNOWN
    }
}

package app.booking.model

import app.message.model.Message
import com.bravaren.v2.app.core.domain.model.FlightDirection
import java.time.LocalDateTime

/**
 * filterStations holds all stations in one String; only filterFlightDirection may be null.
 */
data class ImportantMessage(
    val id: Int,
    val index: Int,
    val date: LocalDateTime,
    val importance: Message.Importance,
    val headline: String,
    val description: String,
    val filterStations: String,
    val filterFlightDirection: FlightDirection?,
    val read: Boolean,
)

/*
 * Holds a message's importance, text, read flag and filters; importance uses the Importance type
 * nested in the imported ImportantMessage.
 */
package app.booking.model

import com.bravaren.v2.app.core.domain.model.FlightDirection
import importantmessage.ImportantMessage
import java.time.LocalDateTime

data class ImportantMessage2(
    val messageId: Int,
    val index: Int,
    val date: LocalDateTime,
    val importance: ImportantMessage.Importance,
    val headline: String,
    val description: String,
    val filterStations: String,
    val filterFlightDirection: FlightDirection?,
    val isRead: Boolean,
)

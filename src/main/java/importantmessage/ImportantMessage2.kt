/*
 * Holds one important message as an immutable value: its id, index, date, importance level (HIGH
 * or LOW), headline and description text, station and flight-direction filters, and a read flag.
 * Equality, hashing and the string form all cover the same nine fields. Two instances with
 * identical values are therefore interchangeable, for example as map keys or when checking for
 * change.
 */
package importantmessage

import com.bravaren.v2.app.core.domain.model.FlightDirection
import java.time.LocalDateTime

class ImportantMessage(
    val messageId: Int,
    val index: Int,
    val date: LocalDateTime,
    val importance: Importance,
    val headline: String,
    val description: String,
    val filterStations: List<String>,
    val filterFlightDirection: FlightDirection?,
    val read: Boolean
) {
    /**
     * Two messages are equal only when all nine fields match. filterStations is compared element
     * by element in order, so the same stations listed in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImportantMessage) return false
        if (messageId != other.messageId) return false
        if (index != other.index) return false
        if (date != other.date) return false
        if (importance != other.importance) return false
        if (headline != other.headline) return false
        if (description != other.description) return false
        if (filterStations != other.filterStations) return false
        if (filterFlightDirection != other.filterFlightDirection) return false
        if (read != other.read) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + importance.hashCode()
        result = 31 * result + headline.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + filterStations.hashCode()
        // A null flight direction adds 0, which keeps hashing consistent with equals, where two
        // null filters compare equal.
        result = 31 * result + (filterFlightDirection?.hashCode() ?: 0)
        result = 31 * result + read.hashCode()
        return result
    }

    override fun toString(): String {
        // The label prints messageId under the name "id".
        return "ImportantMessage(id=$messageId, index=$index, date=$date, importance=$importance, headline=$headline, description=$description, filterStations=$filterStations, filterFlightDirection=$filterFlightDirection, read=$read)"
    }

    enum class Importance {
        HIGH,
        LOW
    }
}

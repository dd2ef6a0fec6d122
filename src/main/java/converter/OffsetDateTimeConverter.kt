package converter

import androidx.room.TypeConverter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Stores an OffsetDateTime as ISO-8601 text with its offset, e.g. "2024-05-01T10:15:30+02:00".
 * Text that does not parse reads back as null.
 */
class OffsetDateTimeConverter {
    @TypeConverter
    fun fromOffsetDateTime(value: OffsetDateTime?): String? = value?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @TypeConverter
    fun toOffsetDateTime(value: String?): OffsetDateTime? = value?.let {
        try {
            OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (exception: DateTimeParseException) {
            null
        }
    }
}

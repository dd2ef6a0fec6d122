package converter

import androidx.room.TypeConverter
import app.booking.model.BookingEntity

/**
 * Reads the stored constant name of a booking type; NULL or an unknown name reads back as null.
 */
class BookingTypeConverter {
    @TypeConverter
    fun toBookingType(value: String?): BookingEntity.BookingType? = value?.let { BookingEntity.BookingType.parseOrNull(it) }
}

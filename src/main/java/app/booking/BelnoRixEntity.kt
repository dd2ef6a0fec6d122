/*
 * Room table row for a booking, keyed by booking code and last name together.
 */
package app.booking

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Because the key is composite, one booking code under two last names gives two separate rows.
 */
@Entity(
    primaryKeys = ["booking_code","last_name"]
)
data class BelnoRixEntity(
    @ColumnInfo(name = "booking_code")
    val bookingCode: String,
    @ColumnInfo(name = "last_name")
    val lastName: String,
    @ColumnInfo(name = "tour_operator_booking_code")
    val tourOperatorBookingCode: String?,
    @ColumnInfo(name = "journey_number")
    val journeyNumber: Int,
    @ColumnInfo(name = "service_overview")
    val belnoRixJson: String,
)

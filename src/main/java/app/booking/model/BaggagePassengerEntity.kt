/*
 * Keeps one Room row per passenger per journey of a booking, holding the name; baggageItem rows
 * reference its three-column key.
 */
package app.booking.model

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "baggagePassenger",
    indices = [Index(value = ["bookingCode"])],
    primaryKeys = ["bookingCode", "journeyNumber", "passengerNumber"]
)
data class BaggagePassengerEntity(
    val bookingCode: String,
    val journeyNumber: Int,
    val passengerNumber: Int,
    val firstName: String,
    val lastName: String) {
}

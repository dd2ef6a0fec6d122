/*
 * Stores one baggage item as a Room row keyed by booking, journey, passenger and item number, and
 * belongs to the baggagePassenger row that shares the first three key columns.
 */
package app.booking.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a baggagePassenger row cascades to its items, so item rows never outlive their
 * passenger.
 */
@Entity(
    tableName = "baggageItem",
    foreignKeys = [
        ForeignKey(
            entity = BaggagePassengerEntity::class,
            parentColumns = ["bookingCode", "journeyNumber", "passengerNumber"],
            childColumns = ["bookingCode", "journeyNumber", "passengerNumber"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["bookingCode"])],
    primaryKeys = ["bookingCode", "journeyNumber", "passengerNumber", "baggageItemNumber"]
)
data class BaggageItemEntity(
    val bookingCode: String,
    val journeyNumber: Int,
    val passengerNumber: Int,
    val baggageItemNumber: Int,
    val name: String,
    val description: String,
    val count: Int,
    val type: String,
    val moreInfoUrl: String?
)

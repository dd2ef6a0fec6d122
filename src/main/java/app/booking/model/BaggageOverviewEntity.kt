/*
 * Keeps one Room row per booking and journey, saying whether the button for booking additional
 * baggage is shown.
 */
package app.booking.model

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "baggageOverview",
    indices = [Index(value = ["bookingCode"])],
    primaryKeys = ["bookingCode", "journeyNumber"]
)
data class BaggageOverviewEntity(
    val bookingCode: String,
    val journeyNumber: Int,
    val isBookAdditionalBaggageButtonVisible: Boolean,
)

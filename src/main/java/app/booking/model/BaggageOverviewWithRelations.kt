/*
 * Room fills an overview with every passenger row of the same booking code, from all journeys,
 * each with items.
 */
package app.booking.model

import androidx.room.Embedded
import androidx.room.Relation

data class BaggageOverviewWithRelations(
    @Embedded
    val overview: BaggageOverviewEntity,
    @Relation(
        parentColumn = "bookingCode",
        entityColumn = "bookingCode"
    )
    val passengers: List<BaggagePassengerWithRelations>
)

/*
 * Room attaches to a passenger every item row with the same passenger number, matched on that
 * column alone.
 */
package app.booking.model

import androidx.room.Embedded
import androidx.room.Relation

data class BaggagePassengerWithRelations(
    @Embedded
    val passenger: BaggagePassengerEntity,
    @Relation(
        parentColumn = "passengerNumber",
        entityColumn = "passengerNumber"
    )
    val items: List<BaggageItemEntity>
)

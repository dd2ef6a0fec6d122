package app.boardingpass.dao

import app.booking.model.BaggageItemEntity
import app.booking.model.BaggageOverviewEntity
import app.booking.model.BaggageOverviewWithRelations
import app.booking.model.BaggagePassengerEntity
import app.booking.model.BaggagePassengerWithRelations

interface RemoteSource {
    suspend fun fetchItem(categoryKey: String, version: Int): BaggageOverviewEntity?
    suspend fun fetchItemsByKey(categoryKey: String, version: Int): List<BaggagePassengerEntity>
    suspend fun fetchCategories(categoryKey: String, version: Int): List<BaggageItemEntity>

    suspend fun fetchWithRelations(
        categoryKey: String,
        version: Int
    ): BaggageOverviewWithRelations? {
        // A missing overview returns null early, so passengers and items are never fetched.
        val baggageOverview = fetchItem(categoryKey, version) ?: return null
        val baggagePassengers = fetchItemsByKey(categoryKey, version)
        val baggageItems = fetchCategories(categoryKey, version)
        // Items attach to passengers by passengerNumber; items matching no passenger are dropped,
        // and a passenger without items gets an empty list.
        val passengerRelations = baggagePassengers.map { passenger ->
            val itemsForPassenger = baggageItems.filter { it.passengerNumber == passenger.passengerNumber }
            BaggagePassengerWithRelations(passenger = passenger, items = itemsForPassenger)
        }
        return BaggageOverviewWithRelations(overview = baggageOverview, passengers = passengerRelations)
    }
}

/*
 * Reads the baggage overview, passengers and items for one booking code and journey number.
 * findBaggage joins them into a single BaggageOverviewWithRelations, with each passenger carrying
 * their own items.
 */
package app.boardingpass.dao

import app.booking.model.BaggageItemEntity
import app.booking.model.BaggageOverviewEntity
import app.booking.model.BaggageOverviewWithRelations
import app.booking.model.BaggagePassengerEntity
import app.booking.model.BaggagePassengerWithRelations

interface RemoteSource {
    suspend fun findOverview(bookingCode: String, journeyNumber: Int): BaggageOverviewEntity?
    suspend fun findPassengers(bookingCode: String, journeyNumber: Int): List<BaggagePassengerEntity>
    suspend fun findItems(bookingCode: String, journeyNumber: Int): List<BaggageItemEntity>

    suspend fun findBaggage(
        bookingCode: String,
        journeyNumber: Int
    ): BaggageOverviewWithRelations? {
        // If no overview is found, the result is null and neither passengers nor items are
        // queried.
        val baggageOverview = findOverview(bookingCode, journeyNumber) ?: return null
        val baggagePassengers = findPassengers(bookingCode, journeyNumber)
        val baggageItems = findItems(bookingCode, journeyNumber)
        // Items are matched to passengers by passengerNumber. For example, items numbered 1, 1 and
        // 3 with passengers 1 and 2 give passenger 1 two items, passenger 2 an empty list, and
        // drop the item numbered 3.
        val passengerRelations = baggagePassengers.map { passenger ->
            val itemsForPassenger = baggageItems.filter { it.passengerNumber == passenger.passengerNumber }
            BaggagePassengerWithRelations(passenger = passenger, items = itemsForPassenger)
        }
        return BaggageOverviewWithRelations(overview = baggageOverview, passengers = passengerRelations)
    }
}

/*
 * Converts baggage overviews between the domain types and booking entities keyed by booking code,
 * journey number, passenger number and baggage item number. toBookingOverview numbers passengers
 * and their items by list position when writing, and toBaggageOverviewModel sorts by those numbers
 * when reading, so a stored overview reads back in its original order. Baggage types are stored as
 * the enum constant name and parsed back with parseBaggageType.
 */
package travelplan.mapping

import app.booking.model.BaggageItemEntity
import app.booking.model.BaggageOverviewEntity
import app.booking.model.BaggageOverviewWithRelations
import app.booking.model.BaggagePassengerEntity
import app.booking.model.BaggagePassengerWithRelations
import app.travel.BaggageItem
import app.travel.BaggageOverview
import app.travel.BaggagePassenger

private fun toBaggageItemModel(entity: BaggageItemEntity) = BaggageItem(
    name = entity.name,
    description = entity.description,
    count = entity.count,
    type = entity.type.parseBaggageType(),
    moreInfoUrl = entity.moreInfoUrl
)

/**
 * Sorting by passengerNumber restores the order the passengers had when written, whatever the
 * order of the loaded relation list; for example, passengers loaded as 1 then 0 come out as 0 then
 * 1.
 */
internal fun BaggageOverviewWithRelations.toBaggageOverviewModel(): BaggageOverview {
    return BaggageOverview(
        isBookAdditionalBaggageButtonVisible = overview.isBookAdditionalBaggageButtonVisible,
        passengers = passengers
            .sortedBy { passenger -> passenger.passenger.passengerNumber }
            .map(::toBaggagePassengerModel)
    )
}

/**
 * Items are sorted by baggageItemNumber in the same way, within this one passenger only.
 */
private fun toBaggagePassengerModel(passenger: BaggagePassengerWithRelations): BaggagePassenger {
    return BaggagePassenger(
        firstName = passenger.passenger.firstName,
        lastName = passenger.passenger.lastName,
        items = passenger.items
            .sortedBy { item -> item.baggageItemNumber }
            .map(::toBaggageItemModel)
    )
}

/**
 * Storing type.name means parseBaggageType finds the same constant again when the entity is read
 * back.
 */
private fun toBookingBaggageItem(
    item: BaggageItem,
    bookingCode: String,
    journeyNumber: Int,
    passengerNumber: Int,
    baggageItemNumber: Int
) = BaggageItemEntity(
    bookingCode = bookingCode,
    journeyNumber = journeyNumber,
    passengerNumber = passengerNumber,
    baggageItemNumber = baggageItemNumber,
    name = item.name,
    description = item.description,
    count = item.count,
    type = item.type.name,
    moreInfoUrl = item.moreInfoUrl
)

/**
 * Passenger numbers are zero-based list indexes, and item numbers restart at 0 for each passenger,
 * so an item is unique only by the full key; the second passenger's first item gets
 * passengerNumber 1 and baggageItemNumber 0.
 */
internal fun BaggageOverview.toBookingOverview(bookingCode: String, journeyNumber: Int) =
    BaggageOverviewWithRelations(
        overview = BaggageOverviewEntity(
            bookingCode = bookingCode,
            journeyNumber = journeyNumber,
            isBookAdditionalBaggageButtonVisible = isBookAdditionalBaggageButtonVisible
        ),
        passengers = passengers.mapIndexed { passengerIndex, passenger ->
            toBookingPassenger(
                passenger = passenger,
                bookingCode = bookingCode,
                journeyNumber = journeyNumber,
                passengerNumber = passengerIndex
            )
        }
    )

private fun toBookingPassenger(
    passenger: BaggagePassenger,
    bookingCode: String,
    journeyNumber: Int,
    passengerNumber: Int
) = BaggagePassengerWithRelations(
    passenger = BaggagePassengerEntity(
        bookingCode = bookingCode,
        journeyNumber = journeyNumber,
        passengerNumber = passengerNumber,
        firstName = passenger.firstName,
        lastName = passenger.lastName
    ),
    items = passenger.items.mapIndexed { baggageItemIndex, baggageItem ->
        toBookingBaggageItem(
            item = baggageItem,
            bookingCode = bookingCode,
            journeyNumber = journeyNumber,
            passengerNumber = passengerNumber,
            baggageItemNumber = baggageItemIndex
        )
    }
)

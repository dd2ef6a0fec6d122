/*
 * Maps the travel plan baggage response models to the domain BaggageOverview, BaggagePassenger and
 * BaggageItem types. toBaggageOverview maps each passenger, and each passenger maps each of its
 * items; parseBaggageType is also used by the booking baggage mapper.
 */
package travelplan.mapping

import app.travel.BaggageItem
import app.travel.BaggageItem.BaggageType
import app.travel.BaggageOverview
import app.travel.BaggagePassenger
import com.bravaren.v2.feature.travelplan.data.model.BaggageItemResponseModel
import com.bravaren.v2.feature.travelplan.data.model.BaggageOverviewResponseModel
import com.bravaren.v2.feature.travelplan.data.model.BaggagePassengerResponseModel

// Unknown type names fall back to the 12 kg drop-off bag.
internal fun String.parseBaggageType(): BaggageType = runCatching { BaggageType.valueOf(this) }
    .getOrDefault(BaggageType.DROP_OFF_BAG_12_KG)

/**
 * moreInfoUrl is null when the response carries no linkOut; name, description and count are copied
 * unchanged.
 */
private fun toBaggageItem(model: BaggageItemResponseModel) =
    BaggageItem(
        name = model.name,
        description = model.description,
        count = model.count,
        type = model.type.parseBaggageType(),
        moreInfoUrl = model.linkOut?.link
    )

/**
 * Button visibility comes from additionalBaggageBooking.visible. Passengers and their items keep
 * the order of the response lists.
 */
internal fun BaggageOverviewResponseModel.toBaggageOverview() = BaggageOverview(
    isBookAdditionalBaggageButtonVisible = additionalBaggageBooking.visible,
    passengers = passengers.map(::toBaggagePassenger)
)

/**
 * An empty baggages list gives a passenger with no items; the passenger is kept, not dropped.
 */
private fun toBaggagePassenger(model: BaggagePassengerResponseModel) = BaggagePassenger(
    firstName = model.firstName,
    lastName = model.lastName,
    items = model.baggages.map(::toBaggageItem)
)

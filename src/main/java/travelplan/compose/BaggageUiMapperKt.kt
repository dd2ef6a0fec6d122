/*
 * Maps baggage domain models to UI models for Compose. An overview becomes a list of passenger
 * models, and each passenger's items become item models with an icon resource and a count
 * formatted for the locale. Only toOverviewUiModel is public, and it reaches the private passenger
 * and item mappers through map, keeping the order of passengers and items.
 */
package travelplan.compose

import android.icu.text.NumberFormat
import androidx.annotation.DrawableRes
import app.core.id.LocaleHelper
import app.resources.Drawables
import app.travel.BaggageItem
import app.travel.BaggageOverview
import app.travel.BaggagePassenger
import com.bravaren.v2.feature.travelplan.presentation.compose.BaggageItemUiModel
import com.bravaren.v2.feature.travelplan.presentation.compose.BaggageOverviewUiModel
import com.bravaren.v2.feature.travelplan.presentation.compose.BaggagePassengerUiModel

/**
 * The when is an expression, so it must cover every BaggageType, and adding a type won't compile
 * until it has an icon here.
 */
@DrawableRes
private fun getBagTypeIconRes(bagType: BaggageItem.BaggageType): Int = when (bagType) {
    BaggageItem.BaggageType.SMALL_CABIN_BAG -> Drawables.icSmallCabinBag
    BaggageItem.BaggageType.LARGE_CABIN_BAG -> Drawables.icLargeCabinBag
    BaggageItem.BaggageType.CHILD_BAGGAGE -> Drawables.icChildBaggage
    BaggageItem.BaggageType.DROP_OFF_BAG_12_KG -> Drawables.icDropOffBag12Kg
    BaggageItem.BaggageType.DROP_OFF_BAG_23_KG -> Drawables.icDropOffBag23Kg
    BaggageItem.BaggageType.DROP_OFF_BAG_32_KG -> Drawables.icDropOffBag32Kg
    BaggageItem.BaggageType.GOLF -> Drawables.icGolf
    BaggageItem.BaggageType.PET -> Drawables.icPet
    BaggageItem.BaggageType.BIKE -> Drawables.icBike
    BaggageItem.BaggageType.SKI -> Drawables.icSki
    BaggageItem.BaggageType.SPORT_EQUIPMENT -> Drawables.icSportEquipment
    BaggageItem.BaggageType.SPORT_WEAPON -> Drawables.icSportWeapon
}

/**
 * Formats count as an integer in LocaleHelper.locale with that locale's grouping, so 1234 can show
 * as "1,234" or "1.234".
 */
private fun BaggageItem.toItemUiModel() = BaggageItemUiModel(
    iconDrawableRes = getBagTypeIconRes(type),
    headline = name,
    description = description,
    quantity = NumberFormat.getIntegerInstance(LocaleHelper.locale).format(count),
    moreInfoUrl = moreInfoUrl,
)

/**
 * The button visibility flag is passed through unchanged.
 */
fun BaggageOverview.toOverviewUiModel() = BaggageOverviewUiModel(
    passengers = passengers.map { it.toPassengerUiModel() },
    isBookAdditionalBaggageButtonVisible = isBookAdditionalBaggageButtonVisible,
)

private fun BaggagePassenger.toPassengerUiModel() = BaggagePassengerUiModel(
    passengerName = fullName,
    items = items.map { it.toItemUiModel() },
)

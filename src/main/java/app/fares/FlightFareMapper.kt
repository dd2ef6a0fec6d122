/*
 * Converts the low-fare response model into per-day fare lists, dropping any piece whose required
 * fields are missing. Conversion runs top down: schedules to days, days to fare types, fare types
 * to per-passenger prices, and prices to Money. Each level filters with mapNotNull. A day survives
 * only with a date and at least one fare type, and a fare type only with at least one mappable
 * price.
 */
package app.fares

import com.bravaren.api.flightplan.network.model.CurrencyResponseModel
import com.bravaren.api.flightplan.network.model.FarePriceResponseModel
import com.bravaren.api.flightplan.network.model.FaresResponseModel
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import com.bravaren.api.flightplan.network.model.LowFaresScheduleResponseModel
import com.bravaren.api.flightplan.network.model.PriceResponseModel
import com.bravaren.v2.app.core.domain.model.Money
import com.bravaren.v2.app.core.domain.model.MoneyWithPromotion
import com.bravaren.v2.app.core.domain.model.PassengerType
import com.bravaren.v2.app.core.domain.model.Promotion
import solvabex.DaySolvaBex
import solvabex.FareTypeSolvaBex
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Currency

object FlightFareMapper {

    private fun CurrencyResponseModel.toCurrency(): Currency {
        return Currency.getInstance(code)
    }

    fun FlightSolvaBexResponseModel.toSchedules(): List<DaySolvaBex>? {
        return schedules?.mapNotNull { schedule -> schedule.toSchedule() }
    }

    private fun LowFaresScheduleResponseModel.toSchedule(): DaySolvaBex? {
        val localDate = departureDate
        val fareTypes = fares?.mapNotNull { fare -> fare.toFare() }
        // The date string is parsed with ISO_DATE_TIME, so it must include a time part, of which
        // only the date is kept; an unparsable value throws rather than dropping the day.
        return if (localDate == null || fareTypes.isNullOrEmpty()) null
        else DaySolvaBex(
            LocalDate.parse(localDate, DateTimeFormatter.ISO_DATE_TIME),
            fareTypes
        )
    }

    /**
     * A fare type whose prices all fail to map is dropped instead of being kept with an empty
     * list.
     */
    private fun FaresResponseModel.toFare(): FareTypeSolvaBex? {
        return fareType?.let { type ->
            farePrices?.let { farePrices ->
                FareTypeSolvaBex(type, farePrices.mapNotNull { it.toFarePrice() })
                    .takeIf { it.farePrices.isNotEmpty() }
            }
        }
    }

    /**
     * Returns null unless amount, currency and currency code are all present; a code that is not a
     * valid ISO 4217 currency makes Currency.getInstance throw.
     */
    private fun PriceResponseModel.toMoney(): Money? {
        return amount?.let { amount ->
            currency?.let { currency ->
                currency.code
                    ?.let { Money.createFromDecimal(amount, currency.toCurrency()) }
            }
        }
    }

    /**
     * A missing or unmappable price drops the entry, but an unrecognised passenger type string is
     * kept as UNKNOWN.
     */
    private fun FarePriceResponseModel.toFarePrice(): Pair<PassengerType, MoneyWithPromotion>? {
        return price?.toMoney()?.let { money ->
            val passengerType = when (type) {
                "INFANT" -> PassengerType.INFANT
                "ADULT" -> PassengerType.ADULT
                "CHILD" -> PassengerType.CHILD
                else -> PassengerType.UNKNOWN
            }
            // A promotion without a name gets an empty name, and its original price stays null
            // when it cannot be converted to Money.
            val moneyPromotion = promotion?.let {
                Promotion(
                    it.name ?: "",
                    originalPrice = it.originalPrice?.toMoney()
                )
            }
            val moneyWithPromotion = MoneyWithPromotion(money, moneyPromotion)
            passengerType to moneyWithPromotion
        }
    }
}

package app.fares

import app.account.response.ApiResult
import app.account.response.EcomApiError
import app.fares.ErrorMapper.toDomainError
import app.fares.FlightFareMapper.toSchedules
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import com.bravaren.v2.app.core.domain.model.Money
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test
import solvabex.LowFareError

/**
 * The fares answer as the stand-in server writes it, turned into the lowest fare per day, and the
 * fares service's errors turned into the date picker's.
 */
class FareMappingTest {

    private val adapter = Moshi.Builder().build().adapter(FlightSolvaBexResponseModel::class.java)

    /**
     * Writes a price object; the currency defaults to EUR and the symbol is the same for every
     * call.
     */
    private fun price(amount: Double, currency: String = "EUR") =
        """{"amount": $amount, "currency": {"code": "$currency", "symbol": "€"}}"""

    @Test
    fun eachDayGetsItsCheapestAdultFareAndDaysWithoutPricesAreDropped() {
        // Three days: the first has an adult SMART fare, a cheaper child fare and a cheaper adult
        // BASIC fare on promotion; the second has only a null adult price; the third has no date.
        val json = """{"schedules": [
            {"departureDate": "2031-05-02T00:00:00", "fares": [
                {"fareType": "SMART", "farePrices": [
                    {"type": "ADULT", "price": ${price(89.99)}, "promotion": null},
                    {"type": "CHILD", "price": ${price(19.99)}, "promotion": null}]},
                {"fareType": "BASIC", "farePrices": [
                    {"type": "ADULT", "price": ${price(49.99)},
                     "promotion": {"name": "DISCOUNTED_FARE", "originalPrice": ${price(69.99)}}}]}]},
            {"departureDate": "2031-05-03T00:00:00", "fares": [
                {"fareType": "BASIC", "farePrices": [{"type": "ADULT", "price": null, "promotion": null}]}]},
            {"departureDate": null, "fares": []}
        ]}"""

        val days = adapter.fromJson(json)!!.toSchedules()!!

        // Only the first day is kept, since the second has no price and the third no date.
        assertEquals(listOf(LocalDate.of(2031, 5, 2)), days.map { it.date })
        // BASIC at 49.99 wins over SMART at 89.99; the child fare of 19.99 is lower but is not
        // counted.
        val cheapest = days.single().lowestFare!!
        assertEquals("BASIC", cheapest.fareType)
        // Money holds minor units, so 49.99 EUR becomes 4999 and the promotion's original 69.99
        // becomes 6999.
        assertEquals(Money(4999, Currency.getInstance("EUR")), cheapest.lowestMoney)
        assertEquals(true, cheapest.lowestPromotion!!.isPromotionRunning)
        assertEquals(Money(6999, Currency.getInstance("EUR")), cheapest.lowestPromotion!!.originalPrice)
    }

    private fun fail(type: String, status: Int) =
        ApiResult.Fail(listOf(EcomApiError(type, "answer")), "request", status)

    @Test
    fun serviceErrorsBecomeTheDatePickersErrors() {
        assertEquals(LowFareError.NO_RESULTS, fail("NO_RESULTS", 404).toDomainError())
        assertEquals(LowFareError.INVALID_REQUEST, fail("INVALID_REQUEST", 400).toDomainError())
        // An unknown type is decided by status: of the statuses tried, only 500 gives
        // GENERIC_ERROR, while 400 and 503 give LOW_FARE_GENERAL_ERROR.
        assertEquals(LowFareError.LOW_FARE_GENERAL_ERROR, fail("OTHER", 400).toDomainError())
        assertEquals(LowFareError.LOW_FARE_GENERAL_ERROR, fail("OTHER", 503).toDomainError())
        assertEquals(LowFareError.GENERIC_ERROR, fail("OTHER", 500).toDomainError())
    }
}

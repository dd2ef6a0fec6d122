package solvabex

import java.time.LocalDate

/**
 * Lowest fare prices for one particular date
 *
 * @param date            - flight date
 * @param fareTypePrices  - list of pairs, that are: fare type and list of <passenger type, price> pairs
 */
data class DaySolvaBex(
    val date: LocalDate,
    val fareTypePrices: List<FareTypeSolvaBex>
) {

    /**
     * Fare types without an adult price are skipped, and the value is null when none has one. It
     * is computed once, on first access.
     */
    val lowestFare: FareTypeSolvaBex? by lazy {
        with(fareTypePrices) {
            filter { it.lowestMoney != null }.minByOrNull { it.lowestMoney!! }
        }
    }

    override fun toString(): String {
        return "DaySolvaBexInformation(" +
                "date=$date" +
                ", fareTypePrices=$fareTypePrices" +
                ")"
    }


}

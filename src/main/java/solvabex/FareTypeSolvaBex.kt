/*
 * Holds one fare type's prices for each passenger type and derives the cheapest ADULT price
 * together with its promotion. Entries for other passenger types are ignored. When there is no
 * adult entry, both lowestMoney and lowestPromotion are null.
 */
package solvabex

import com.bravaren.v2.app.core.domain.model.MoneyWithPromotion
import com.bravaren.v2.app.core.domain.model.PassengerType

data class FareTypeSolvaBex(
    val fareType: String,
    val farePrices: List<Pair<PassengerType, MoneyWithPromotion>>
) {

    private val lowestMoneyWithPromotion: MoneyWithPromotion? by lazy {
        with(farePrices) {
            asSequence()
                .filter { it.first == PassengerType.ADULT }
                .minByOrNull { it.second.money }
                ?.let { MoneyWithPromotion(it.second.money, it.second.promotion) }
        }
    }

    val lowestMoney = lowestMoneyWithPromotion?.money
    val lowestPromotion = lowestMoneyWithPromotion?.promotion
}

package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.pow

/**
 * @property amountIncludingDecimal This number is equal to the user entered amount multiplied with
 * the currencies decimal base
 */
@Parcelize
data class Money(val amountIncludingDecimal: Int, val moneyCurrency: Currency) : Parcelable,
    Comparable<Money> {

    override fun compareTo(other: Money): Int {
        return amountIncludingDecimal.compareTo(other.amountIncludingDecimal)
    }

    override fun toString(): String {
        // An Int divided by a Double yields a Double. For example, 1999 in EUR (2 fraction digits)
        // gives 19.99.
        val decimal =
            amountIncludingDecimal / DECIMAL_BASE.pow(moneyCurrency.defaultFractionDigits)
        // Uses the device's default locale, so symbol placement and separators vary.
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = moneyCurrency.defaultFractionDigits
        format.currency = moneyCurrency
        return format.format(decimal)
    }

    companion object {
        const val DECIMAL_BASE = 10.0

        /**
         * This method will read the currencies decimal base and use this to calculate the
         * [amountIncludingDecimal]
         */
        fun createFromDecimal(decimaledAmount: Double, currency: Currency): Money {
            // valueOf goes through the Double's decimal string, so 19.99 scales to exactly 1999.
            val value = BigDecimal.valueOf(decimaledAmount)
                .multiply(BigDecimal.TEN.pow(currency.defaultFractionDigits))
            // toInt drops any leftover fraction, so 19.999 EUR becomes 1999.
            return Money(value.toInt(), currency)
        }
    }
}

/*
 * Checks card form input. Text fields must fully match the resource regexes from
 * AddPaymentMessageProvider, and expiry dates are parsed and compared with the current month.
 */
package app.addcard

import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class CardValidator(private val messageProvider: AddPaymentMessageProvider) {

    fun isCardHolderValid(cardHolder: String): Boolean {
        return messageProvider.cardHolderPattern
            .matcher(cardHolder)
            .matches()
    }

    fun isCardNumberValid(cardNumber: String): Boolean {
        return messageProvider.cardNumberPattern
            .matcher(cardNumber)
            .matches()
    }

    fun isIbanValid(iban: String): Boolean {
        return messageProvider.ibanPattern
            .matcher(iban)
            .matches()
    }

    // A card stays valid through the whole month it expires in.
    fun isExpiryValid(validToDate: String): Boolean {
        return try {
            // Expects four digits, the month then a two-digit year; any other shape throws and
            // yields false.
            val yearMonth = YearMonth.parse(validToDate, DateTimeFormatter.ofPattern("MMyy"))
            val oneMonthBeforeNow = YearMonth.now().minusMonths(1)
            // If the current month is M, an expiry of M passes because it is after M minus one,
            // while an expiry of M minus one fails.
            yearMonth.isAfter(oneMonthBeforeNow)
        } catch (e: DateTimeParseException) {
            false
        }
    }

    companion object
}

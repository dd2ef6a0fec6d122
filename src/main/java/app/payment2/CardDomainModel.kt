/*
 * Holds one payment card: its type, number, holder, expiry timestamp and default flag.
 */
package app.payment2

import payment.PaymentMethodType as CardType
import java.time.LocalDateTime

data class CardDomainModel(
    val type: CardType,
    val cardNumber: String,
    val cardHolder: String,
    val validTo: LocalDateTime,
    val isDefault: Boolean,
)

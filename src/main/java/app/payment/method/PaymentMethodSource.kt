package app.payment.method

import app.account.model.Result2
import app.payment2.CardDomainModel
import payment2.PaymentError

/**
 * Adds a credit card to the account's payment methods.
 */
interface PaymentMethodSource {
    suspend fun addPaymentMethod(paymentMethod: CardDomainModel): Result2<Unit, PaymentError>
}

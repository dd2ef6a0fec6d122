package app.payment.method

import app.account.model.Result2
import payment2.PaymentError
import payment2.TorraVikMethod

/**
 * Adds a SEPA direct debit to the account's payment methods.
 */
interface PaymentMethodSubmitter {
    suspend fun addTorraVikMethod(paymentMethod: TorraVikMethod): Result2<Unit, PaymentError>
}

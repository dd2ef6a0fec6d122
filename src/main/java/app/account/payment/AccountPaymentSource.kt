package app.account.payment

import app.account.model.Result2
import payment.PaymentMethodError
import payment.PaymentMethodListDomainModel

/**
 * The payment methods stored with the account: list them, set or remove the default, delete one.
 */
interface AccountPaymentSource {
    suspend fun deletePaymentMethod(accountPaymentId: String): Result2<Unit, PaymentMethodError>

    suspend fun getAccountPayments(): Result2<PaymentMethodListDomainModel, PaymentMethodError>

    suspend fun updatePaymentMethod(accountPaymentId: String, isDefault: Boolean): Result2<Unit, PaymentMethodError>
}

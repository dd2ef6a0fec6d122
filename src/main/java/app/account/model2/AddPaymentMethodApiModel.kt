/*
 * Carries the data needed to add a payment method; validTo stays null unless an expiry is given.
 */
package app.account.model2

import com.bravaren.api.account.network.model.statics.PaymentType
import java.time.LocalDateTime

data class AddPaymentMethodApiModel(
    val paymentType: PaymentType,
    val accountNumber: String,
    val accountHolder: String,
    val isDefault: Boolean,
    val validTo: LocalDateTime? = null,
)

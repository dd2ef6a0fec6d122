/*
 * Describes one payment method with its type, optional account holder details, default and expiry
 * flags and validity end.
 */
package payment

import java.time.LocalDateTime

data class PaymentMethodDomainModel(
    val accountPaymentId: String,
    val type: PaymentMethodType,
    val accountNumber: String?,
    val accountHolder: String?,
    val accountHolderBirthDate: String?,
    val isDefault: Boolean,
    val isExpired: Boolean,
    val validTo: LocalDateTime?
)

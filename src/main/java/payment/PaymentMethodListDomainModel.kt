/*
 * Pairs payment methods with a flag for whether the maximum count is reached.
 */
package payment

data class PaymentMethodListDomainModel(
    val isMaxPaymentMethodsReached: Boolean = false,
    val paymentMethods: List<PaymentMethodDomainModel> = listOf()
)

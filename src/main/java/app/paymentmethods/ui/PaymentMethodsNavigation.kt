package app.paymentmethods.ui

/**
 * Where the payment methods screen leads: to adding a card or a SEPA direct debit, or back.
 */
interface PaymentMethodsNavigation {
    fun navigateToAddCreditCard(isFirstPayment: Boolean)

    fun navigateToAddSepa(isFirstPayment: Boolean)

    fun onClose()
}

/*
 * Combines the screen content with the pending close and add-payment navigation requests, which
 * are null when none is pending.
 */
package app.payment

import app.destination.ui.Url
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

data class PaymentMethodsViewState (
    val screenState: PaymentMethodsState,
    val closeScreen: OneTimeAction? = null,
    val navigateToAddPaymentSepa: OneTimeEvent<Url>? = null,
    val navigateToAddPaymentCreditCard: OneTimeEvent<Url>? = null,
)

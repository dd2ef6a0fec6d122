/*
 * Parcelable view state for the payment methods screen, with optional one-shot close and
 * navigation signals.
 */
package app.payment

import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize

/**
 * Only screenState is required, because every other field defaults to null.
 */
@Parcelize
data class PaymentMethodsViewState(
	val screenState: PaymentMethodsState,
	val closeScreen: OneTimeAction? = null,
	val navigateToAddPaymentSepa: OneTimeEvent? = null,
	val navigateToAddPaymentCreditCard: OneTimeEvent? = null
) : Parcelable

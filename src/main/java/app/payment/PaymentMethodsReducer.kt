/*
 * Defines the named state transitions for the payment methods screen, each a PaymentMethodsReducer
 * wrapping a PaymentMethodsViewState-to-PaymentMethodsViewState function passed to
 * TransitionAdapter. Some transitions replace screenState outright, while others edit the current
 * screen values through the private reduce helper. Navigation and close requests are set as
 * one-time fields beside screenState.
 */
package app.payment

import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import com.bravaren.v2.feature.paymentmethods.presentation.PaymentMethodErrorUiModel

class PaymentMethodsReducer private constructor(function: PaymentMethodsViewState.() -> PaymentMethodsViewState) : TransitionAdapter<PaymentMethodsViewState>(function) {

    companion object Transitions {
        // ACTIONS
        fun setPaymentMethods(values: List<PaymentMethodUiModel>, hideAddPaymentButton: Boolean) = PaymentMethodsReducer {
            // Replaces screenState whatever it was before, so any earlier error or loading flag is
            // dropped.
            copy(
                screenState = PaymentMethodsState.Data(
                    PaymentMethodsScreenValues(
                        error = null,
                        paymentMethods = values,
                        loading = false,
                        isAddPaymentAllowed = !hideAddPaymentButton,
                    )
                )
            )
        }

        fun setPaymentMethods(error: PaymentMethodErrorUiModel) = PaymentMethodsReducer {
            // Keeps other values from the current Data (or defaults from Idle) but empties the
            // list and blocks adding while an error shows.
            reduce { copy(error = error, paymentMethods = emptyList(), loading = false, isAddPaymentAllowed = false) }
        }

        fun enableLoading() = PaymentMethodsReducer {
            reduce { copy(error = null, loading = true) }
        }

        /**
         * Only a Data state without an error goes back to loading; Idle, or Data holding an error,
         * resets to Idle.
         */
        fun retryOrReset() = PaymentMethodsReducer {
            val data = screenState as? PaymentMethodsState.Data
            if (data != null && data.state.error == null) {
                reduce { copy(error = null, loading = true) }
            } else {
                copy(screenState = PaymentMethodsState.Idle)
            }
        }

        fun closeScreen() = PaymentMethodsReducer {
            copy(closeScreen = OneTimeAction())
        }

        fun navigateToAddSepa() = PaymentMethodsReducer {
            // Outside a Data state there is no list, so isEmpty falls back to false.
            val isEmpty = (screenState as? PaymentMethodsState.Data)?.state?.paymentMethods?.isEmpty() ?: false
            copy(navigateToAddPaymentSepa = OneTimeEvent(Url(isEmpty)))
        }

        fun navigateToAddCreditCard() = PaymentMethodsReducer {
            val isEmpty = (screenState as? PaymentMethodsState.Data)?.state?.paymentMethods?.isEmpty() ?: false
            copy(navigateToAddPaymentCreditCard = OneTimeEvent(Url(isEmpty)))
        }

        // SHORTCUTS
        private fun PaymentMethodsViewState.reduce(function: PaymentMethodsScreenValues.() -> PaymentMethodsScreenValues): PaymentMethodsViewState {
            // Example: enableLoading from Idle yields Data with an empty list, loading true, error
            // null and isAddPaymentAllowed true, because the fresh values take their defaults
            // before function runs.
            return (screenState as? PaymentMethodsState.Data)?.state?.function()
                ?.let { copy(screenState = PaymentMethodsState.Data(it)) }
                ?: copy(screenState = PaymentMethodsState.Data(PaymentMethodsScreenValues(paymentMethods = emptyList()).function()))
        }
    }
}

package app.payment.sepa

import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.navigation4.OneTimeEvent
import app.ui.compose.SubmitButtonState

/**
 * State transition applied to [AddTorraVikMethodViewState] in the SEPA payment method flow.
 *
 * @param reducer Function producing the new view state from the current one.
 */
class BookingUiState private constructor(
    reducer: AddTorraVikMethodViewState.() -> AddTorraVikMethodViewState,
) : TransitionAdapter<AddTorraVikMethodViewState>(reducer) {

    /**
     * Factory for creating [BookingUiState] instances.
     */
    companion object Factory {
        
        /**
         * Creates a new state with an error and updates the submit button enabled state.
         */
        fun withError(
            error: TorraVikError,
        ) = BookingUiState {
            // Recompute the button from the copied state, so an error replaces LOADING with
            // ENABLED or DISABLED according to the form fields.
            copy(
                error = error,
            ).let {
                it.copy(
                    submitButtonState = it.submitState()
                )
            }
        }

        /**
         * Creates a new state with the submit button in loading state and no error.
         */
        fun withLoading() = BookingUiState {
            copy(
                submitButtonState = SubmitButtonState.LOADING,
                error = null,
            )
        }

        /**
         * Creates a new state with an updated account holder and optional validation error.
         */
        fun withAccountHolder(
            accountHolder: String,
            showAccountHolderError: Boolean,
        ) = BookingUiState {
            copy(
                accountHolder = accountHolder,
                showAccountHolderError = showAccountHolderError,
            ).let {
                // Reads the new holder and flag from the copy; computing it on the receiver would
                // use the previous values.
                it.copy(
                    submitButtonState = it.submitState()
                )
            }
        }

        /**
         * Creates a new state with an updated IBAN and optional validation error.
         */
        fun withIban(
            iban: String,
            showIbanError: Boolean,
        ) = BookingUiState {
            copy(
                iban = iban,
                showIbanError = showIbanError,
            ).let {
                // Reads the new IBAN and error flag from the copy, not the previous state.
                it.copy(
                    submitButtonState = it.submitState()
                )
            }
        }

        /**
         * Creates a new state with an updated consent flag.
         */
        fun withConsent(
            isDefaultPayment: Boolean,
        ) = BookingUiState {
            // Consent is not part of submitState, so the button state is left unchanged.
            copy(
                isDefaultPayment = isDefaultPayment,
            )
        }

        /**
         * Creates a new state with a one-time event that closes the screen with the add result.
         */
        fun withSubmitEvent(
            isDefaultPayment: Boolean,
        ) = BookingUiState {
            // Only this field changes; error and button state stay as they were.
            copy(
                closeScreenWithAddPaymentResult = OneTimeEvent(Url(isDefaultPayment)),
            )
        }
        
        /**
         * ENABLED only when the IBAN is non-blank with no IBAN error shown and the holder is
         * non-blank. For example, "DE12" with showIbanError true gives DISABLED.
         */
        private fun AddTorraVikMethodViewState.submitState() = when {
            iban.isNotBlank() && !showIbanError && accountHolder.isNotBlank() -> {
                SubmitButtonState.ENABLED
            }
            else -> {
                SubmitButtonState.DISABLED
            }
        }
    }
}

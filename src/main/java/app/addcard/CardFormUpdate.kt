/*
 * Builds the add-card form's state transitions. Each factory returns a CardFormUpdate that wraps a
 * function copying an AddCardViewState with new values. Transitions that change a field read by
 * the submit check first build the updated state, then derive the button state from it, so the
 * check never sees the old value.
 */
package app.addcard

import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.navigation4.OneTimeEvent
import app.payment.CardType
import app.ui.compose.SubmitButtonState

class CardFormUpdate private constructor(
    transition: AddCardViewState.() -> AddCardViewState,
) : TransitionAdapter<AddCardViewState>(transition) {
    companion object Factory {
        /**
         * With no argument, closing reports that no payment was added.
         */
        fun withCloseScreen(paymentAdded: Boolean = false) = CardFormUpdate {
            copy(
                closeScreenWithAddPaymentResult = OneTimeEvent(Url(paymentAdded)),
            )
        }

        /**
         * statusOf does not read error, so setting an error does not by itself disable submit; the
         * button is recomputed from the other fields.
         */
        fun withCardError(addCardErrorUiModel: CardError) = CardFormUpdate {
            val stateWithError = copy(
                error = addCardErrorUiModel,
            )
            stateWithError.copy(submitButtonState = statusOf(stateWithError))
        }

        /**
         * Clears any earlier error and forces LOADING directly, without statusOf.
         */
        fun withLoading() = CardFormUpdate {
            copy(
                error = null,
                submitButtonState = SubmitButtonState.LOADING,
            )
        }

        fun withCardHolder(
            cardHolder: String,
            showValidTextErrors: Boolean,
        ) = CardFormUpdate {
            // A true showValidTextErrors disables submit even when the holder text is filled in.
            val stateWithUpdatedHolder = copy(
                cardHolder = cardHolder,
                showCardHolderError = showValidTextErrors,
            )
            stateWithUpdatedHolder.copy(submitButtonState = statusOf(stateWithUpdatedHolder))
        }

        fun withCardType(cardType: CardType) = CardFormUpdate {
            val stateWithTypeUpdate = copy(
                selectedCardType = cardType,
            )
            stateWithTypeUpdate.copy(submitButtonState = statusOf(stateWithTypeUpdate))
        }

        fun withCardNumber(
            cardNumber: String,
            showValidTextErrors: Boolean,
        ) = CardFormUpdate {
            val stateWithUpdatedNumber = copy(
                enteredCardNumber = cardNumber,
                showCardNumberError = showValidTextErrors,
            )
            stateWithUpdatedNumber.copy(submitButtonState = statusOf(stateWithUpdatedNumber))
        }

        fun withValidToDate(
            validToDate: String,
            showValidTextErrors: Boolean,
        ) = CardFormUpdate {
            val stateWithUpdatedDate = copy(
                validToDate = validToDate,
                showValidToError = showValidTextErrors,
            )
            stateWithUpdatedDate.copy(submitButtonState = statusOf(stateWithUpdatedDate))
        }

        /**
         * The checkbox is not part of the submit check, so the button state is left as it was.
         */
        fun withDefaultMethodChecked(isChecked: Boolean) = CardFormUpdate {
            copy(
                isDefaultMethodChecked = isChecked,
            )
        }

        /** Submit is enabled only when every field is filled in and no field shows an error. */
        private fun statusOf(state: AddCardViewState): SubmitButtonState =
            when {
                // Every branch but else gives DISABLED, so the order of the checks does not change
                // the result.
                state.selectedCardType == null -> SubmitButtonState.DISABLED
                state.cardHolder.isEmpty() -> SubmitButtonState.DISABLED
                state.enteredCardNumber.isEmpty() -> SubmitButtonState.DISABLED
                state.validToDate.isEmpty() -> SubmitButtonState.DISABLED
                // Example: holder, number and date all filled and a card type chosen, but
                // showCardNumberError true, gives DISABLED.
                state.showCardNumberError -> SubmitButtonState.DISABLED
                state.showCardHolderError -> SubmitButtonState.DISABLED
                state.showValidToError -> SubmitButtonState.DISABLED
                else -> SubmitButtonState.ENABLED
            }
    }
}

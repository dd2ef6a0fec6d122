/*
 * Builds each change to the add-trip screen state as a reducer that maps the current AddTripState
 * to a new one. The private constructor means actions can only come from the companion factories,
 * and each factory returns a copy of the state with a few fields changed. Edits to either input
 * recompute the submit button from both fields together. setLoading and showError switch the
 * inputs and button around a submission, and the navigate factories set one-shot navigation
 * fields.
 */
package app.addtrip

import app.addtrip.AddTripState.AddTripError
import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.ui.compose.SubmitButtonState as ButtonState

class AddTripAction private constructor(
    reducer: AddTripState.() -> AddTripState
) : TransitionAdapter<AddTripState>(reducer) {

    companion object {
        /**
         * Both conditions must hold: the booking code passes its format check and the last name
         * holds a non-whitespace character.
         */
        private fun isSubmittable(bookingCode: String, lastName: String): Boolean {
            return isValidBookingCodeFormat(bookingCode) &&
                lastName.isNotBlank()
        }

        /**
         * Needs six or more characters, not all whitespace: "ABC12" fails, "ABC123" passes, and
         * six spaces fail as blank.
         */
        private fun isValidBookingCodeFormat(bookingCode: String): Boolean {
            return bookingCode.isNotBlank() &&
                bookingCode.length >= 6
        }

        fun bookingCodeChanged(bookingCode: String) = AddTripAction {
            // An empty field shows no error, so clearing the input is not flagged: "" gives false,
            // "AB" gives true.
            val showValidationError = bookingCode.isNotEmpty() && !isValidBookingCodeFormat(bookingCode)
            // Typing hides the booking code tooltip; the button is enabled only when the new code
            // and the current lastName together pass isSubmittable.
            copy(
                bookingCode = bookingCode,
                showBookingCodeTooltip = false,
                showBookingCodeValidationError = showValidationError,
                buttonState = if (isSubmittable(bookingCode, lastName)) {
                    ButtonState.ENABLED
                } else {
                    ButtonState.DISABLED
                }
            )
        }

        fun lastNameChanged(lastName: String) = AddTripAction {
            // Mirrors bookingCodeChanged using the current bookingCode, but the last name has no
            // validation error flag.
            copy(
                lastName = lastName,
                showLastNameTooltip = false,
                buttonState = if (isSubmittable(bookingCode, lastName)) {
                    ButtonState.ENABLED
                } else {
                    ButtonState.DISABLED
                }
            )
        }

        fun showBookingCodeTooltip() = AddTripAction {
            // The tooltips are exclusive: showing one hides the other.
            copy(
                showBookingCodeTooltip = true,
                showLastNameTooltip = false,
            )
        }

        fun showError(error: AddTripError) = AddTripAction {
            // Undoes setLoading by re-enabling both inputs and the button so the user can retry,
            // and keeps the error for display.
            copy(
                bookingCodeInputFieldEnabled = true,
                lastNameInputFieldEnabled = true,
                displayError = error,
                buttonState = ButtonState.ENABLED
            )
        }

        fun showLastNameTooltip() = AddTripAction {
            copy(
                showBookingCodeTooltip = false,
                showLastNameTooltip = true,
            )
        }

        fun setLoading() = AddTripAction {
            // Locks both inputs and clears any earlier error while the request runs.
            copy(
                bookingCodeInputFieldEnabled = false,
                lastNameInputFieldEnabled = false,
                displayError = null,
                buttonState = ButtonState.LOADING
            )
        }

        fun hideBookingCodeTooltip() = AddTripAction {
            copy(showBookingCodeTooltip = false)
        }

        fun hideLastNameTooltip() = AddTripAction {
            copy(showLastNameTooltip = false)
        }

        fun navigateBack(addedTripBookingCode: String) = AddTripAction {
            // The booking code is wrapped as a Url in a one-shot event, so the navigation carries
            // which trip was added.
            copy(
                navigateBack = OneTimeEvent(Url(addedTripBookingCode))
            )
        }

        fun navigateToGroupBookingWebView() = AddTripAction {
            copy(navigateToGroupBookingWebView = OneTimeAction())
        }

        fun navigateToNotificationPermission(addedTripBookingCode: String) = AddTripAction {
            copy(
                navigateToNotificationPermission = OneTimeEvent(Url(addedTripBookingCode))
            )
        }
    }
}

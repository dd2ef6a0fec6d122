/*
 * Defines state transitions for the change-username screen: each factory method wraps a reducer,
 * handed to TransitionAdapter, that copies a ChangeUsernameViewState with one change. One-shot
 * signals such as closing the screen, opening the validation dialog or showing a validation error
 * are set as new OneTimeAction or OneTimeEvent values. Input changes rewrite fields of the nested
 * uiModel and leave the rest of the state as it was.
 */
package changeusername

import accountvalidation.viewmodel.AccountValidationViewModel
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

/**
 * The private constructor means every update can only be built through the Factory methods below.
 */
class ChangeUsernameUpdate private constructor(
    reducer: (ChangeUsernameViewState) -> ChangeUsernameViewState
) : TransitionAdapter<ChangeUsernameViewState>(reducer) {

    companion object Factory {

        fun dismiss(): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(closeScreen = OneTimeAction())
            }

        /**
         * Enablement is not derived from the input fields here; it is whatever the caller passes.
         */
        fun setChangeButtonEnabled(enabled: Boolean): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(
                    uiModel = it.uiModel.copy(
                        isChangeButtonEnabled = enabled
                    )
                )
            }

        fun openValidationDialog(): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(openValidationDialog = OneTimeAction())
            }

        fun showValidationError(
            validationDialogError: AccountValidationViewModel.ValidationError,
        ): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(showValidationError = OneTimeEvent(validationDialogError))
            }

        /**
         * The text and its error flag are set together, and the caller decides whether the error
         * shows; setRepeatUsername("abc", true) keeps username and isChangeButtonEnabled
         * unchanged.
         */
        fun setRepeatUsername(
            repeatUsername: String,
            showRepeatUsernameError: Boolean
        ): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(
                    uiModel = it.uiModel.copy(
                        repeatUsername = repeatUsername,
                        showRepeatUsernameError = showRepeatUsernameError,
                    )
                )
            }

        fun setUsername(
            username: String,
            showUsernameError: Boolean
        ): ChangeUsernameUpdate =
            ChangeUsernameUpdate {
                it.copy(
                    uiModel = it.uiModel.copy(
                        username = username,
                        showUsernameError = showUsernameError,
                    )
                )
            }
    }
}

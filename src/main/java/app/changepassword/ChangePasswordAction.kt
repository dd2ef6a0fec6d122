/*
 * Builds the change-password screen's state transitions. Each factory wraps a function that takes
 * the current ChangePasswordViewState and returns a copy with one field changed, then passes it to
 * TransitionAdapter. The private constructor lets callers get actions only through these
 * factories.
 */
package app.changepassword

import accountvalidation.viewmodel.AccountValidationViewModel
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

class ChangePasswordAction private constructor(applyFunction: ChangePasswordViewState.() -> ChangePasswordViewState) :
    TransitionAdapter<ChangePasswordViewState>(applyFunction) {

    companion object {
        /**
         * Each call stores a fresh OneTimeAction or OneTimeEvent, so a repeated close, dialog or
         * error request is a new value rather than an equal copy; the other factories edit only
         * the nested uiModel.
         */
        fun createCloseScreen(): ChangePasswordAction =
            ChangePasswordAction { copy(closeScreen = OneTimeAction()) }

        fun createSetChangeButtonEnabled(enabled: Boolean) =
            ChangePasswordAction { this.copy(uiModel = uiModel.copy(isChangeButtonEnabled = enabled)) }

        fun createOpenValidationDialog() = ChangePasswordAction { this.copy(openValidationDialog = OneTimeAction()) }

        fun createShowValidationError(validationDialogError: AccountValidationViewModel.ValidationError) =
            ChangePasswordAction { this.copy(showValidationError = OneTimeEvent(validationDialogError)) }

        fun createSetPasswordError(showError: Boolean) =
            ChangePasswordAction { this.copy(uiModel = uiModel.copy(showPasswordError = showError)) }

        fun createSetRepeatPasswordError(showError: Boolean) =
            ChangePasswordAction { this.copy(uiModel = uiModel.copy(showRepeatPasswordError = showError)) }

        fun createSetUserData(userData: List<String>) =
            ChangePasswordAction { this.copy(uiModel = uiModel.copy(userData = userData)) }
    }
}

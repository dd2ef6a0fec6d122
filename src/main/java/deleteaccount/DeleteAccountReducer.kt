/*
 * Builds state transitions for the delete-account screen: each factory wraps a copy of
 * DeleteAccountViewState that sets one single-use field (close after delete, open the validation
 * dialog, or show a validation error) and keeps every other field as it was.
 */
package deleteaccount

import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

/**
 * The private constructor means transitions can only come from the companion factories below.
 */
class DeleteAccountReducer private constructor(
    reduce: DeleteAccountViewState.() -> DeleteAccountViewState,
) : TransitionAdapter<DeleteAccountViewState>(reduce) {

    companion object {

        fun closeScreen(): DeleteAccountReducer {
            return DeleteAccountReducer { copy(closeScreenAfterDelete = OneTimeAction()) }
        }

        fun openValidationDialog(): DeleteAccountReducer {
            return DeleteAccountReducer { copy(openValidationDialog = OneTimeAction()) }
        }

        fun showError(validationDialogError: ValidationError): DeleteAccountReducer {
            return DeleteAccountReducer { copy(showValidationError = OneTimeEvent(validationDialogError)) }
        }
    }
}

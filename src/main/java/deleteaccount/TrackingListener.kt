package deleteaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.accountvalidation.ParentViewModel

/**
 * The delete-account view model as its screen drives it. The account validation hands the
 * confirmed password in through onPasswordSubmitted.
 */
abstract class TrackingListener : ViewModel(), ParentViewModel {
    abstract val accountState: LiveData<DeleteAccountViewState>

    /** The delete button was tapped: the account validation is asked for. */
    abstract fun confirmDeleteAccount()

    abstract fun dismissValidationDialog()
}

package app.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.accountvalidation.ParentViewModel

/**
 * The change-password view model as its screen drives it. The account validation hands the
 * confirmed password in through onPasswordSubmitted.
 */
abstract class BaseViewModel : ViewModel(), ParentViewModel {
    abstract val viewState: LiveData<ChangePasswordViewState>

    /** The change button was tapped: the account validation is asked for. */
    abstract fun onChangeButtonClicked()

    abstract fun onPasswordChanged(password: String)

    abstract fun onRepeatPasswordChanged(repeatPassword: String)

    abstract fun onDialogDismissed()
}

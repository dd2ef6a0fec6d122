package changeusername

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.accountvalidation.ParentViewModel

/**
 * The change-username view model as its screen drives it. The account validation hands the
 * confirmed password in through onPasswordSubmitted.
 */
abstract class BaseViewModel2 : ViewModel(), ParentViewModel {
    abstract fun onUsernameChanged(username: String)

    abstract fun onRepeatUsernameChanged(repeatUsername: String)

    abstract fun getUiStateLiveData(): LiveData<ChangeUsernameViewState>

    /** The screen has closed itself after the change. */
    abstract fun consumeCloseScreen()

    /** The change button was tapped: the account validation is asked for. */
    abstract fun onChangeUsernameClicked()
}

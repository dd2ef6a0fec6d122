package profile

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.manageaccount.model.ProfileItem

/**
 * The profile view model as its screen drives it. It observes the screen's lifecycle to load the
 * important messages and track the screen.
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    abstract val viewState: LiveData<ProfileViewState>

    /** A profile item was tapped. */
    abstract fun navigate(item: ProfileItem)

    /** The log-in button in the header was tapped. */
    abstract fun openLogin()

    abstract fun retry()
}

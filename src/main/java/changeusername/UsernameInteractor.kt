/*
 * Supplies the change-username screen with a saved-state view-model factory: create wraps the
 * owner in UsernameViewModelFactory, and that factory builds ChangeUsernameViewModel from the
 * owner's SavedStateHandle, a logger, UsernameErrors, the username use case, the user session and
 * a located service.
 */
package changeusername

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the change-username view model with the username-change service and the session.
 */
class UsernameInteractor : ChangeUsernameViewModelFactory {
    override fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        UsernameViewModelFactory(owner, null)

    class UsernameViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // Neither key nor modelClass is read: the new ChangeUsernameViewModel is always cast to T,
        // hence the suppressed warning.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            ChangeUsernameViewModel(
                handle,
                LoggerFactory.getLogger(),
                UsernameErrors(),
                ServiceProvider.createAccountUsernameUseCase(),
                ServiceProvider.createUserSession(),
                ServiceLocator.getService(),
            ) as T
    }
}

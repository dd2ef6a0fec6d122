/*
 * Gives each saved-state owner a factory that builds the delete-account view model from that
 * owner's saved state, a logger, the account repository, the user session and a located service.
 */
package deleteaccount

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
 * Builds the delete-account view model with the account deletion service and the session.
 */
class DeleteAccountInteractor : DeleteAccountViewModelFactory {
    /**
     * No default arguments, so the handle holds only the owner's saved state.
     */
    override fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        DeleteAccountSavedStateFactory(owner, null)

    class DeleteAccountSavedStateFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // Ignores key and modelClass and always returns a DeleteAccountViewModel cast to T, so
        // only that class or a supertype may be asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            DeleteAccountViewModel(
                handle,
                LoggerFactory.getLogger(),
                ServiceProvider.createAccountRepository(),
                ServiceProvider.createUserSession(),
                ServiceLocator.getService(),
            ) as T
    }
}

/*
 * Builds the profile view model through a saved-state-aware factory, so the view model receives a
 * SavedStateHandle tied to the given owner. createFactory passes no default arguments. create
 * wires in the repository, use case, tracker and logger from service lookups.
 */
package profile

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.booking2.AccountViewModel
import app.booking2.PendingActionHandler
import app.di.ServiceProvider
import logging.LoggerFactory
import profile.flow.ProfileUseCase
import provider.ServiceLocator

class ProfileViewModelFactoryProvider {

    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory {
        return SavedStateViewModelFactory(owner, null)
    }

    class SavedStateViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * key and modelClass are not consulted: every call returns a ProfileViewModel, cast
         * unchecked to T.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val viewModel: ProfileViewModel
            // The same AccountViewModel instance is given to both accountController and the
            // PendingActionHandler.
            val accountViewModel = AccountViewModel()
            viewModel = ProfileViewModel(
                stateHandle = handle,
                importantMessageRepository = ServiceProvider.createImportantMessageRepository(),
                profileUseCase = ProfileUseCase.createDefault(),
                trackingService = ServiceLocator.getService(),
                logger = LoggerFactory.getLogger(),
                accountController = accountViewModel,
                loginWatcher = PendingActionHandler(accountViewModel)
            )

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}

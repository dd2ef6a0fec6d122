/*
 * Supplies a saved-state-aware factory for a destination's information page. The view model gets
 * the saved state handle, the airport code, a service from ServiceLocator, the app's foreground
 * state, a page use case and a logger. The service, use case and logger are fetched each time a
 * view model is created.
 */
package app.destination

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.AppForegroundState
import app.repo.PageUseCase
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the view model of one destination's information page; args is the destination's airport
 * code (tlc).
 */
class DestinationInfoInteractor : ViewModelFactoryProvider {
    override fun createFactory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        args: String
    ): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, null) {
            // modelClass is never checked and the result is always a DestinationViewModel, so the
            // unchecked cast is right only when that class is asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                DestinationViewModel(
                    handle,
                    args,
                    ServiceLocator.getService(),
                    AppForegroundState.instance,
                    PageUseCase.create(),
                    LoggerFactory.createLogger(),
                ) as T
        }
}

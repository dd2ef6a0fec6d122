/*
 * Supplies the view-model factory that builds a MimeTixViewModel from Android's saved-state handle
 * and four dependencies. These are fetched on each create; the logger from createLogger is a new
 * instance each time, not the shared one.
 */
package fenvivo

import accountnavigation.ViewModelFactoryProvider
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.AppForegroundState
import license.usecase.LicenseLoader
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the flight guide's view model with its saved state, the destinations loader, the tracker
 * and the app's foreground state.
 */
class MimeTixInteractor : ViewModelFactoryProvider {
    /**
     * Each call returns a new factory bound to this owner's saved-state registry; with null
     * default arguments the handle holds only restored state.
     */
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, null) {
            // Key and modelClass are ignored; the built model is returned as T without a check.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                MimeTixViewModel(
                    handle,
                    LicenseLoader.create(),
                    ServiceLocator.getService(),
                    AppForegroundState.instance,
                    LoggerFactory.createLogger(),
                ) as T
        }
}

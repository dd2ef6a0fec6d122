/*
 * Supplies the saved-state view model factory of the support screen; create passes no default
 * arguments, so the handle holds only what the owner's saved state restores.
 */
package app.travelplan

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the view model of the travel plan's support and contact screen.
 */
class TravelPlanSupportInteractor {
    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        SupportViewModelFactory(owner, null)

    class SupportViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // Whatever modelClass is asked for, the result is a TravelPlanSupportViewModel2 built from
        // the handle, a new logger and the located service, cast unchecked to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            TravelPlanSupportViewModel2(
                handle,
                LoggerFactory.createLogger(),
                ServiceLocator.getService(),
            ) as T
    }
}

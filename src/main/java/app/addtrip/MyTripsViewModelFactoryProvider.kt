package app.addtrip

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives MyTripsFragment the factory for its view model, with the fragment as saved-state owner.
 */
interface MyTripsViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

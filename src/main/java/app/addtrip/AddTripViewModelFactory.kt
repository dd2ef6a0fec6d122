package app.addtrip

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives AddTripFragment the factory for its add-trip view model, with the fragment as saved-state
 * owner.
 */
interface AddTripViewModelFactory {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

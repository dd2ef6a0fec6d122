package app.contactdata

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the contact data view model of one owner.
 */
interface ContactDataViewModelFactory {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

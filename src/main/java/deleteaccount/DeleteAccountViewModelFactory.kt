package deleteaccount

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the delete-account view model of one owner.
 */
interface DeleteAccountViewModelFactory {
    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

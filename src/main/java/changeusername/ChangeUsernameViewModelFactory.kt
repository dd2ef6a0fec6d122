package changeusername

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the change-username view model of one owner.
 */
interface ChangeUsernameViewModelFactory {
    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

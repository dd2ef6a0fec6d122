package sales.campaigns

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives the booking search screen the factory of its sales campaign view model.
 */
interface ZalroRoViewModelFactory {
    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

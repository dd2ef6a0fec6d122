package privacy

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the privacy consent view model of one owner.
 */
interface ConsentViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

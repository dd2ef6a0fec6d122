package privacy

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the privacy toggles view model of one owner.
 */
interface ViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

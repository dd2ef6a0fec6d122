package accountnavigation

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the manage-account view model of one owner.
 */
interface ViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

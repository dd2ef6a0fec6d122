package registration

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the registration view model of one owner.
 */
interface RegisterViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

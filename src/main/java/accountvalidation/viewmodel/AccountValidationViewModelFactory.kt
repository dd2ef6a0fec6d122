package accountvalidation.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the account validation view model of one owner.
 */
interface AccountValidationViewModelFactory {
    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

package changepassword

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the change-password view model of one owner.
 */
interface ChangePasswordViewModelFactory {
    fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory
}

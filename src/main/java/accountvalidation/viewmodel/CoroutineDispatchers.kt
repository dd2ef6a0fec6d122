package accountvalidation.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import logging.LoggerFactory
import com.bravaren.v2.feature.accountvalidation.BiometricChecker

/**
 * The account validation view model factory that the fragment factory hands to the screens which
 * ask for an account validation, and to the validation sheet itself.
 */
class CoroutineDispatchers : AccountValidationViewModelFactory {
    override fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        AccountValidationSavedStateFactory(owner, null)

    class AccountValidationSavedStateFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            AccountValidationViewModel(handle, LoggerFactory.getLogger(), BiometricChecker()) as T
    }
}

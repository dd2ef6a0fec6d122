/*
 * Supplies a saved-state factory for the registration view model; createFactory passes no default
 * arguments. Each create call asks UseCaseFactory for the register-account use case, the form
 * validator and the registration persistence, and takes one more service from the ServiceLocator.
 */
package registration

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.UseCaseFactory
import provider.ServiceLocator

/**
 * Builds the registration view model with the register, validation and persistence use cases.
 */
class RegisterInteractor : RegisterViewModelFactoryProvider {
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        RegisterViewModelFactory(owner, null)

    class RegisterViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // The key, modelClass and SavedStateHandle go unused; the result is always a
        // RegistrationViewModel cast to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            RegistrationViewModel(
                UseCaseFactory.createRegisterAccountUseCase(),
                UseCaseFactory.createFormValidator(),
                UseCaseFactory.createRegistrationPersistence(),
                ServiceLocator.getService(),
            ) as T
    }
}

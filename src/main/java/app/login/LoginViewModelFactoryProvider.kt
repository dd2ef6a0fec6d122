/*
 * Wraps the owner and an optional login error into a SavedStateLoginFactory, with no default
 * arguments.
 */
package app.login

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.bravaren.v2.app.core.domain.model.LoginError

class LoginViewModelFactoryProvider {
    fun createFactory(owner: SavedStateRegistryOwner, loginError: LoginError?): ViewModelProvider.Factory {
        return SavedStateLoginFactory(owner, null, loginError)
    }
}

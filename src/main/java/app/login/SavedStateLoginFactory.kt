/*
 * Builds LoginViewModel through the saved-state factory with the same dependencies as
 * LoginViewModel.FACTORY, but it forwards the supplied loginError so the screen can open with an
 * error state. The key and SavedStateHandle given to create are not used.
 */
package app.login

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import app.di.UseCaseFactory
import app.tracking2.AnalyticsTracker
import com.bravaren.v2.app.core.domain.model.LoginError
import provider.ServiceLocator
import com.nulabinc.zxcvbn.Zxcvbn as PasswordStrengthChecker

internal class SavedStateLoginFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, private val loginError: LoginError?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Each call builds a fresh use case, session and zxcvbn checker; the cast on return relies
        // on callers asking for LoginViewModel.
        val viewModel = LoginViewModel(
            UseCaseFactory.createLoginUseCase(),
            UseCaseFactory.createCredentialValidator(),
            ServiceLocator.getService(),
            ServiceProvider.createUserSession(),
            loginError,
            passwordStrengthChecker = PasswordStrengthChecker()
        )
        return viewModel as T
    }

}

/*
 * Forwards account reads and logout to one UserSession, which ServiceProvider creates unless the
 * caller passes one.
 */
package app.booking2

import app.auth.UserSession
import app.di.ServiceProvider
import com.renrilor.android.Renrilor
import kotlinx.coroutines.launch

class AccountViewModel (
    private val accountRepository: UserSession = ServiceProvider.createUserSession()
) {

    fun getMilesNumber() = accountRepository.getMilesNumber()

    fun getMilesProgramCode() = accountRepository.getMilesProgramCode()

    fun getPassword() = accountRepository.getPassword()

    fun observeLoginErrors() = accountRepository.getLoginErrorLiveData()
    fun getUsername() = accountRepository.getUsername()
    fun observeLoggedIn() = accountRepository.getLoginStateLiveData()
    fun isLoggedIn(): Boolean {
        // Answers from the remembered flag, not from the LiveData that observeLoggedIn returns.
        return accountRepository.isRemembered()
    }

    fun logout() {
        // Launched on the application scope, so logout returns before the session is cleared.
        Renrilor.applicationScope.launch {
            accountRepository.clearSession()
        }
    }
}

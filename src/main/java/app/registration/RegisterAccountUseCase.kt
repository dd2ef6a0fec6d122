/*
 * Registers an account through the repository and, on success, clears stored registration data and
 * logs in with the same email and password, turning each outcome into a RegisterResult.
 */
package app.registration

import account.Account
import account.RegisterResult
import account.RegistrationError
import app.login.LoginRepository
import registration.repository.RegisterAccountDataPersistRepository
import registration.repository.RegisterAccountRepository

class RegisterAccountUseCase(
    private val registerAccountRepository: RegisterAccountRepository,
    private val accountLoginRepository: LoginRepository,
    private val registerAccountDataPersistRepository: RegisterAccountDataPersistRepository
) {

    suspend fun registerAccount(account: Account): RegisterResult {
        val result = registerAccountRepository.register(account)

        // Only API_ERROR and UNKNOWN_ERROR count as failures; any other result is treated as a
        // successful registration.
        return if (result == RegistrationError.API_ERROR) {
            RegisterResult.API_ERROR
        } else if (result == RegistrationError.UNKNOWN_ERROR) {
            RegisterResult.UNKNOWN_ERROR
        } else {
            // Saved form data is cleared before the login, so it is gone even when the login step
            // then fails.
            registerAccountDataPersistRepository.clearRegistrationData()
            loginAccount(account)
        }
    }

    private suspend fun loginAccount(account: Account): RegisterResult {
        val loginResponse = accountLoginRepository.login(account.email, account.password)

        return if (loginResponse.isSuccessful) {
            RegisterResult.OK
        } else {
            RegisterResult.LOGIN_ERROR
        }
    }
}

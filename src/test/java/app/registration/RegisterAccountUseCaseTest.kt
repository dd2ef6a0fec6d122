/*
 * Runs `RegisterAccountUseCase` over three stub repositories whose calls append to `steps`. This
 * shows which of register, login and clear ran, and in what order. Each stub's registration and
 * login outcomes are fixed by `useCase`'s arguments. Members the flows under test must not reach
 * throw `AssertionError`, which fails the test if they are called.
 */
package app.registration

import account.Account
import account.Gender
import account.PersistDomainModel
import account.RegisterResult
import account.RegistrationError
import app.account.model.Result2
import app.login.LoginRepository
import com.bravaren.v2.app.core.domain.model.AemLoginResult
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.domain.model.LoginResult
import kotlinx.coroutines.runBlocking
import login3.AemRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import registration.repository.RegisterAccountDataPersistRepository
import registration.repository.RegisterAccountRepository

/**
 * Registering: a refused or failed registration stops there; a failed login after a created
 * account is reported as a login error.
 */
class RegisterAccountUseCaseTest {

    /**
     * The account both cases register; its email and password are what the register and login
     * steps record.
     */
    private val account = Account("Schmidt", "Anna", "Sommer2024!", Gender.MRS, "anna.new@example.com", true)
    /**
     * Shared by every use case a test builds, so the second case sees the steps of both of its
     * calls.
     */
    private val steps = mutableListOf<String>()

    /**
     * `registration` is what the register call returns, and `login` is the error carried by every
     * login result.
     */
    private fun useCase(registration: RegistrationError, login: LoginError) = RegisterAccountUseCase(
        object : RegisterAccountRepository {
            // Records the step, then returns the fixed registration outcome.
            override suspend fun register(account: Account) = registration.also { steps += "register ${account.email}" }
        },
        object : LoginRepository {
            override suspend fun loginWithStoredCredentials() = throw AssertionError("not used")
            // Records the email and password actually passed in, so a login would show up in
            // `steps`.
            override suspend fun login(email: String, password: String) = LoginResult(login).also { steps += "login $email $password" }
            override suspend fun loginToAem(): Result2<AemLoginResult, AemRepository.AemErrorType> = throw AssertionError("not used")
            override suspend fun updateContactDetails(bookingCode: String, lastName: String, tourOperatorBookingReference: String?) =
                throw AssertionError("not used")
        },
        object : RegisterAccountDataPersistRepository {
            override suspend fun saveFirstName(firstName: String) = Unit
            override suspend fun saveLastName(lastName: String) = Unit
            override suspend fun saveEmail(email: String) = Unit
            // The only persist call that records a step; the save calls do nothing.
            override suspend fun clearRegistrationData() { steps += "clear" }
            override suspend fun saveTitle(gender: Gender) = Unit
            override suspend fun loadRegistrationData(): PersistDomainModel = throw AssertionError("not used")
        }
    )

    @Test
    fun `a failed login after the registration is reported as a login error`() = runBlocking {
        // The account is created but the login fails, so the result is `LOGIN_ERROR`.
        assertEquals(RegisterResult.LOGIN_ERROR, useCase(RegistrationError.SUCCESSFUL, LoginError.ERROR_UNKNOWN).registerAccount(account))
    }

    @Test
    fun `a refused or failed registration stops before the form is cleared or anyone logs in`() = runBlocking {
        assertEquals(RegisterResult.API_ERROR, useCase(RegistrationError.API_ERROR, LoginError.NO_ERROR).registerAccount(account))
        assertEquals(RegisterResult.UNKNOWN_ERROR, useCase(RegistrationError.UNKNOWN_ERROR, LoginError.NO_ERROR).registerAccount(account))
        // Two register steps, one per call, and no login or clear step from either call.
        assertEquals(listOf("register anna.new@example.com", "register anna.new@example.com"), steps)
    }
}

package login3

import app.account.AccountContactDataRepository
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.AuthService
import app.auth.UserSession
import app.login.LoginRepository
import com.bravaren.v2.app.core.domain.model.AemLoginResult
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.domain.model.LoginResult

class LoginRepositoryImpl(
    private val accountRepository: UserSession,
    private val oldLoginRepository: AuthService,
    private val aemRepository: AemRepository,
    private val contactDataRepository: AccountContactDataRepository
) : LoginRepository {

    /**
     * Replays login with the stored username and locale. Without an authenticated session it
     * returns ERROR_UNKNOWN and makes no network call.
     */
    override suspend fun loginWithStoredCredentials(): LoginResult {
        return if (accountRepository.isAuthenticated()) {
            val storedEmail = accountRepository.username
            val storedLocale = accountRepository.locale

            login(storedEmail, storedLocale)
        } else {
            LoginResult(LoginError.ERROR_UNKNOWN)
        }
    }

    override suspend fun login(email: String, pnr: String): LoginResult {
        val loginResult = oldLoginRepository.login(email, pnr)

        // Contact data is fetched only after a successful login. A failed result is returned
        // untouched.
        if (loginResult.isSuccessful) {
            updateContactData()
        }

        return loginResult
    }

    override suspend fun loginToAem(): Result2<AemLoginResult, AemRepository.AemErrorType> {
        return if (accountRepository.isAuthenticated()) {
            val aemLoginResult = aemRepository.requestAemLogin(
                accountRepository.username,
                accountRepository.locale
            )

            // Contact data is refreshed whatever the AEM result was, and that result is returned
            // unchanged.
            updateContactData()

            aemLoginResult
        } else {
            Failure(AemRepository.AemErrorType.UNKNOWN_ERROR)
        }
    }

    override suspend fun updateContactDetails(
        lastName: String,
        firstName: String,
        tourOperatorBookingReference: String?
    ): Result2<AemLoginResult, AemRepository.AemErrorType> {

        val aemLoginResult = aemRepository.createAemSession(
            accountRepository.username,
            accountRepository.locale,
            lastName,
            firstName,
            tourOperatorBookingReference
        )

        return aemLoginResult
    }

    private suspend fun updateContactData() {
        val contactDataResult = contactDataRepository.getAccountContactData()
        // Any non-Success result leaves the stored names as they were.
        if (contactDataResult is Success) {
            val contactData = contactDataResult.value
            accountRepository.token = contactData.firstName
            accountRepository.setFirstName(contactData.lastName)
        }
    }
}

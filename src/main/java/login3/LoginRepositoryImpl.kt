/*
 * Implements LoginRepository by passing credential login to AuthService and AEM calls to
 * AemRepository, reusing the username and password held in UserSession. After a successful login
 * and after every AEM login attempt, account contact data is fetched and its names are copied into
 * the session. loginWithStoredCredentials and loginToAem first require an authenticated session.
 * updateContactDetails reads the session credentials without that check.
 */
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
    private val userSession: UserSession,
    private val oldLoginRepository: AuthService,
    private val aemRepository: AemRepository,
    private val contactDataRepository: AccountContactDataRepository
) : LoginRepository {

    /**
     * Replays login with the stored username and password. Without an authenticated session it
     * returns ERROR_UNKNOWN and makes no network call.
     */
    override suspend fun loginWithStoredCredentials(): LoginResult {
        return if (userSession.isAuthenticated()) {
            val storedEmail = userSession.username
            val storedPassword = userSession.password

            login(storedEmail, storedPassword)
        } else {
            LoginResult(LoginError.ERROR_UNKNOWN)
        }
    }

    override suspend fun login(email: String, password: String): LoginResult {
        val loginResult = oldLoginRepository.login(email, password)

        if (loginResult.isSuccessful) {
            // Contact data is refreshed only on success, and before the result is returned, so
            // callers see the updated names in the session.
            updateContactData()
        }

        return loginResult
    }

    override suspend fun loginToAem(): Result2<AemLoginResult, AemRepository.AemErrorType> {
        return if (userSession.isAuthenticated()) {
            val aemLoginResult = aemRepository.requestAemLogin(
                userSession.username,
                userSession.password
            )

            // Unlike login, this refresh runs whether the AEM login succeeded or failed. The AEM
            // result is returned unchanged, whatever the refresh finds.
            updateContactData()

            aemLoginResult
        } else {
            // Without an authenticated session, no AEM request or contact lookup is made.
            Failure(AemRepository.AemErrorType.UNKNOWN_ERROR)
        }
    }

    override suspend fun updateContactDetails(
        bookingCode: String,
        lastName: String,
        tourOperatorBookingReference: String?
    ): Result2<AemLoginResult, AemRepository.AemErrorType> {

        // No authentication check is made here, so the session's current username and password are
        // sent as they are.
        return aemRepository.createAemSession(
            userSession.username,
            userSession.password,
            bookingCode,
            lastName,
            tourOperatorBookingReference
        )
    }

    private suspend fun updateContactData() {
        // A failed lookup is swallowed here, so callers of login and loginToAem never learn of it.
        val contactDataResult = contactDataRepository.getAccountContactData()
        // Any non-Success result leaves the stored names as they were.
        if (contactDataResult is Success) {
            val contactData = contactDataResult.value
            // The first name goes to displayName and the last name goes through setLastName.
            userSession.displayName = contactData.firstName
            userSession.setLastName(contactData.lastName)
        }
    }
}

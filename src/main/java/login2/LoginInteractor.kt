/*
 * Logs in through the account repository and turns its error code into a LoginResult2, where Idle
 * means success. Only after a successful login does it reset the recent-bookings flag and refresh
 * upcoming and recent trips.
 */
package login2

import app.auth.token.FlagStore
import app.mytrips2.MyTripsRepositoryApi
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.domain.model.LoginResult
import app.login.LoginRepository
import login.LoginResult2
import login.LoginUseCaseInput
import usecase.LoginUseCase

class LoginInteractor(
    private val accountLoginRepository: LoginRepository,
    private val myTripsSync: Lazy<MyTripsRepositoryApi>,
    private val myTripsPreferencesApi: FlagStore
) : LoginUseCase {
    override suspend fun login(input: LoginUseCaseInput): LoginResult2 {
        val loginResult = accountLoginRepository.login(input.accountName, input.password)
        val result = mapLoginResult(loginResult)
        // Any error returns at once, so the flag is not written and no trips are synced.
        if (result != LoginResult2.Idle) return result
        // On success the flag is reset before the upcoming and recent trips are synced, so the
        // recent ones are fetched again for this account.
        myTripsPreferencesApi.writeSyncRecentBookingsFinished(false)
        // The trips repository is created lazily, so it is first built by the first successful
        // login.
        val myTrips = myTripsSync.value
        myTrips.refreshUpcoming(true)
        myTrips.refreshRecent()
        return result
    }

    private fun mapLoginResult(result: LoginResult): LoginResult2 {
        // Only NO_ERROR counts as success; every other code is passed on inside an Error.
        return when (result.error) {
            LoginError.NO_ERROR -> LoginResult2.Idle
            else -> LoginResult2.Error(result.error)
        }
    }
}

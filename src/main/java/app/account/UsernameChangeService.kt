/*
 * Changes the account username through the API, running the call inside a network-safety handler
 * and a relogin flow, then turns the outcome into a Result2 of Unit or AccountError. Transport
 * failures are mapped from ErrorKind. API responses go through mapChangeResult, which on success
 * logs in again with the new username and then stores it in the session, in that fixed order.
 */
package app.account

import app.account.api.AccountApi
import app.account.error.AccountError
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable

import app.auth.UserSession
import app.core.network.ErrorKind
import app.login.LoginRepository
import app.webutil.LoginFlow
import com.bravaren.v2.app.core.network.NetworkCallHandler

class UsernameChangeService(
    private val accountApi: AccountApi,
    private val accountRepository: UserSession,
    private val loginRepository: LoginRepository,
    private val networkCallHandler: NetworkCallHandler,
    private val automaticEcomRelogin: LoginFlow,
) : AccountUsernameUseCase {
    
    override suspend fun changeUsername(username: String, password: String): Result2<Unit, AccountError> {
        // The "changeUsername" label is passed to executeSafely; a Failure here carries an
        // ErrorKind, and a Success carries the ApiResult from the API.
        val result = networkCallHandler.executeSafely(
            feature = "changeUsername"
        ) {
            automaticEcomRelogin.loginWhen {
                accountApi.changeUsername(username, password)
            }
        }
        return when (result) {
            is Failure -> mapNetworkError(result.value)

            is Success -> result.value.mapChangeResult(username, password)
        }
    }

    /**
     * Logs in with the new username and the same password, under its own executeSafely label.
     */
    private suspend fun reloginAfterUsernameChange(username: String, password: String) {
        networkCallHandler.executeSafely("reloginAfterChangeUsername") {
            loginRepository.login(username, password)
        }
    }

    /**
     * The when covers all three ErrorKind values, so a new kind needs a new branch here; GENERIC
     * becomes GENERAL_UNKNOWN.
     */
    private fun mapNetworkError(errorKind: ErrorKind) = Failure(
        when (errorKind) {
            ErrorKind.OFFLINE -> AccountError.OFFLINE
            ErrorKind.TIMEOUT -> AccountError.TIMEOUT
            ErrorKind.GENERIC -> AccountError.GENERAL_UNKNOWN
        }
    )

    private suspend fun ApiResult.mapChangeResult(
        username: String,
        password: String
    ): Result2<Unit, AccountError> {
        return when (this) {
            is ApiResult.Succ -> {
                reloginAfterUsernameChange(username, password)

                accountRepository.setUsername(username)

                Success(Unit)
            }

            is ApiResult.Fail -> when {
                // The checks run in order, so service unavailability wins: a response that is
                // unavailable and also lists PASSWORD_MISMATCH reports MAINTENANCE_MODE.
                isServiceUnavailable() -> {
                    Failure(AccountError.MAINTENANCE_MODE)
                }

                containsType("PASSWORD_MISMATCH") -> {
                    Failure(AccountError.PASSWORD_MISMATCH)
                }

                containsType("USER_ALREADY_EXIST") -> {
                    Failure(AccountError.USER_ALREADY_EXIST)
                }
                else -> {
                    Failure(AccountError.GENERAL_UNKNOWN)
                }
            }
        }
    }

}

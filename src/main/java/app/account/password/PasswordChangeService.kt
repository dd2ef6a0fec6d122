/*
 * Changes a user's password through the account API and reports the outcome as a
 * ChangePasswordResponseError. changePassword runs the API call inside the network call handler
 * and the login flow. A transport-level failure comes back as an ErrorKind and goes through
 * toErrorResult. An API response goes through handlePasswordChangeResult, which stores the new
 * password in the session only when the call succeeded.
 */
package app.account.password

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.api.AccountApi
import app.account.password.ChangePasswordResponseError
import app.account.password.PasswordChangeStore
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.auth.UserSession
import app.core.network.ErrorKind
import app.webutil.LoginFlow
import com.bravaren.v2.app.core.network.NetworkCallHandler

class PasswordChangeService(
    private val accountApi: AccountApi,
    private val accountRepository: UserSession,
    private val networkCallHandler: NetworkCallHandler,
    private val automaticEcomRelogin: LoginFlow
) : PasswordChangeStore {


    /**
     * Each network error kind maps to exactly one password error; GENERIC becomes GENERAL_UNKNOWN.
     */
    private fun ErrorKind.toErrorResult(): Failure<ChangePasswordResponseError> {
        val error =
            when (this) {
                ErrorKind.OFFLINE -> ChangePasswordResponseError.OFFLINE
                ErrorKind.TIMEOUT -> ChangePasswordResponseError.TIMEOUT
                ErrorKind.GENERIC -> ChangePasswordResponseError.GENERAL_UNKNOWN
            }
        return Failure(error)
    }


    private fun handlePasswordChangeResult(apiResult: ApiResult, newPassword: String): Result2<Unit, ChangePasswordResponseError> =
        when (apiResult) {
            is ApiResult.Succ -> {
                // Because this runs only on ApiResult.Succ, a rejected change leaves the stored
                // password untouched.
                accountRepository.storePassword(newPassword)
                accountRepository.getPassword()
                Success(Unit)
            }
            is ApiResult.Fail -> when {
                // Service-unavailable is checked first, so a maintenance response that also lists
                // PASSWORD_MISMATCH is reported as MAINTENANCE_MODE.
                apiResult.isServiceUnavailable() -> Failure(ChangePasswordResponseError.MAINTENANCE_MODE)
                apiResult.containsType("PASSWORD_MISMATCH") -> Failure(ChangePasswordResponseError.PASSWORD_MISMATCH)
                apiResult.containsType("PASSWORD_RESET_FAILED") -> Failure(ChangePasswordResponseError.PASSWORD_RESET_FAILED)
                else -> Failure(ChangePasswordResponseError.GENERAL_UNKNOWN)
            }
        }

    override suspend fun changePassword(currentPassword: String, newPassword: String): Result2<Unit, ChangePasswordResponseError> {
        val result = networkCallHandler.executeSafely("changePassword") {
            automaticEcomRelogin.loginWhen(
                action = {
                    accountApi.changePassword(
                        currentPassword = currentPassword, newPassword = newPassword
                    )
                }
            )
        }
        // The casts expect a Failure to carry an ErrorKind and a Success to carry an ApiResult;
        // any other payload type throws ClassCastException here.
        return when (result) {
            is Failure -> (result.error as ErrorKind).toErrorResult()
            is Success -> handlePasswordChangeResult(result.data as ApiResult, newPassword)
        }
    }
}

/*
 * Changes an expired password through the account API and, when the API accepts it, stores the new
 * password and logs in again with it. changeExpiredPassword runs the API call inside
 * networkCallHandler.executeSafely, which returns either a Failure holding an ErrorKind or a
 * Success holding an ApiResult. mapErrorToResult handles the first case and
 * mapChangePasswordResult the second, and both produce an ExpiredPasswordErrorType. The password
 * is stored during the mapping, so it is already saved before the relogin starts.
 */
package app.auth.password

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.core.network.ErrorKind
import app.account.model2.ExpiredPasswordApiModel
import booking.model.AccountType
import app.auth.UserSession
import app.login.LoginRepository
import app.account.api.AccountApi
import com.bravaren.v2.app.core.network.NetworkCallHandler



class ExpiredPasswordRepositoryImpl(
    private val accountApi: AccountApi,
    private val accountRepository: UserSession,
    private val loginRepository: LoginRepository,
    private val networkCallHandler: NetworkCallHandler

) : ExpiredPasswordRepository {


    override suspend fun changeExpiredPassword(
        username: String,
        currentPassword: String,
        newPassword: String
    ): Result2<Unit, ExpiredPasswordErrorType> {
        // The label names the call for executeSafely. A Failure from it carries an ErrorKind, and
        // a Success carries the server's ApiResult, which can still be a Fail.
        val myResult = networkCallHandler.executeSafely("changeExpiredPassword") {
            // accountType is always CUSTOMER, and the username is sent as userName.
            val data = ExpiredPasswordApiModel(
                accountType = AccountType.CUSTOMER,
                userName = username, tempPassword = currentPassword, newPassword = newPassword
            )
            accountApi.changeExpiredPassword(data)
        }
        // The when expression is the return value, and also only adds a side effect. Relogin runs
        // only on Success, and its outcome never changes what this method returns.
        return when (myResult) {
            is Failure -> mapErrorToResult(myResult.value)
            is Success -> mapChangePasswordResult(myResult.value, newPassword)
        }.also { it ->
            if (it is Success)
                reloginAfterPasswordChange(username, newPassword)
        }
    }

    private suspend fun reloginAfterPasswordChange(username: String, newPassword: String) {

        // The result of this second executeSafely call is not used, so a relogin error is not
        // reported to the caller.
        networkCallHandler.executeSafely("reloginAfterChangeExpiredPassword") {
            loginRepository.login(
                email = username,
                password = newPassword
            )
        }
    }

    private fun mapChangePasswordResult(
        myResult: ApiResult,
        newPassword: String
    ): Result2<Unit, ExpiredPasswordErrorType> {
        return when (myResult) {
            is ApiResult.Succ -> {
                // The new password is kept only after the server has reported success.
                accountRepository.storePassword(newPassword)
                Success(Unit)
            }

            is ApiResult.Fail -> {
                // The branches are checked in order. For example, a Fail that is both
                // service-unavailable and contains ACCOUNT_DEACTIVATED yields MAINTENANCE_MODE.
                when {
                    myResult.isServiceUnavailable() ->
                        Failure(ExpiredPasswordErrorType.MAINTENANCE_MODE)

                    myResult.containsType("ACCOUNT_DEACTIVATED") ->
                        Failure(ExpiredPasswordErrorType.ACCOUNT_DEACTIVATED)

                    myResult.containsType("PASSWORD_RESET_FAILED") ->
                        Failure(ExpiredPasswordErrorType.PASSWORD_RESET_FAILED)

                    else ->
                        Failure(ExpiredPasswordErrorType.GENERAL_UNKNOWN)
                }
            }
        }
    }

    private fun mapErrorToResult(reason: ErrorKind): Failure<ExpiredPasswordErrorType> {
        // Offline and timeout map to their own types. GENERIC shares GENERAL_UNKNOWN with
        // unrecognised API failures.
        val mappedError = when (reason) {
            ErrorKind.OFFLINE -> ExpiredPasswordErrorType.OFFLINE
            ErrorKind.TIMEOUT -> ExpiredPasswordErrorType.TIMEOUT
            ErrorKind.GENERIC -> ExpiredPasswordErrorType.GENERAL_UNKNOWN
        }
        return Failure(mappedError)
    }
}

/*
 * Deletes the user's account through the API and reduces every outcome to Success(Unit) or a
 * Failure carrying an AccountErrorType. deleteAccount runs the call inside
 * networkCallHandler.executeSafely. A Failure from that handler maps its ErrorKind to a network
 * error type, while a returned ApiResult is checked for success, then service unavailability, then
 * a password-mismatch type.
 */
package app.account.data

import app.account.api.AccountApi
import app.account.error.AccountErrorType
import app.account.model.Failure
import app.account.model.Success
import app.account.data.AccountRepository
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.core.network.ErrorKind
import com.bravaren.v2.app.core.network.NetworkCallHandler

class AccountRepositoryImpl(
    private val deleteAccountApi: AccountApi,
    private val networkCallHandler: NetworkCallHandler
) : AccountRepository {
    /**
     * This when is an exhaustive expression, so a new ErrorKind value stops compilation here until
     * it gets a mapping.
     */
    private fun ErrorKind.toNetworkFailure() =
        when (this) {
            ErrorKind.OFFLINE -> Failure(AccountErrorType.OFFLINE)
            ErrorKind.TIMEOUT -> Failure(AccountErrorType.TIMEOUT)
            ErrorKind.GENERIC -> Failure(AccountErrorType.GENERAL_UNKNOWN)
        }

    private fun ApiResult.toDeleteAccountResult() =
        when (this) {
            is ApiResult.Succ -> Success(Unit)
            is ApiResult.Fail ->
                when {
                    // Checked before the password type, so a maintenance response wins even if it
                    // also carries PASSWORD_MISMATCH.
                    isServiceUnavailable() -> Failure(AccountErrorType.MAINTENANCE_MODE)
                    containsType("PASSWORD_MISMATCH") -> Failure(AccountErrorType.PASSWORD_MISMATCH)
                    else -> Failure(AccountErrorType.GENERAL_UNKNOWN)
                }
        }

    override suspend fun deleteAccount(password: String) =
        when (
            val result = networkCallHandler
                .executeSafely("deleteAccount") {
                    deleteAccountApi.deleteAccount(password)
                }
        ) {
            is Failure -> result.error.toNetworkFailure()
            is Success -> result.data.toDeleteAccountResult()
        }
}

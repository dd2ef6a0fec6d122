/*
 * Requests a password reset for an identifier and turns the outcome into a Result2 of Unit or
 * ErrorCode. The API call runs inside networkCallHandler.executeSafely under the label
 * "resetPassword". A Success carries the ApiResult, which mapAccountResult classifies, while a
 * Failure carries an ErrorKind that mapServiceError reduces to a code.
 */
package app.passwordreset

import app.account.api.AccountApi
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.model2.ResetPasswordData
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.core.network.ErrorKind
import com.bravaren.v2.app.core.network.NetworkCallHandler
import app.passwordreset.domain.ErrorCode
import app.passwordreset.domain.PasswordResetDataSource

class PasswordResetRepository(
    private val accountApi: AccountApi,
    private val networkCallHandler: NetworkCallHandler
) : PasswordResetDataSource {

    override suspend fun resetPassword(identifier: String): Result2<Unit, ErrorCode> {
        return when (
            val result = networkCallHandler.executeSafely("resetPassword") {
                accountApi.resetPassword(createRequest(identifier))
            }
        ) {
            is Success -> mapAccountResult(result.value)
            is Failure -> mapServiceError(result.value)
        }
    }

    private fun mapAccountResult(result: ApiResult): Result2<Unit, ErrorCode> {
        return when (result) {
            is ApiResult.Succ -> Success(Unit)
            is ApiResult.Fail -> {
                // Checks run in order and the first match wins, so a fail that is
                // service-unavailable and also contains ACCOUNT_DEACTIVATED yields
                // MAINTENANCE_MODE; any fail matching none becomes GENERAL_UNKNOWN.
                when {
                    result.isServiceUnavailable() -> Failure(ErrorCode.MAINTENANCE_MODE)
                    result.containsType("ACCOUNT_DEACTIVATED") -> Failure(ErrorCode.ACCOUNT_DEACTIVATED)
                    result.containsType("NO_RESULTS") -> Failure(ErrorCode.NO_RESULTS)
                    else -> Failure(ErrorCode.GENERAL_UNKNOWN)
                }
            }
        }
    }

    private fun mapServiceError(error: ErrorKind): Failure<ErrorCode> {
        // Used as an expression with no else, so it must list every ErrorKind; OFFLINE and TIMEOUT
        // both become SERVICE_ERROR.
        return when (error) {
            ErrorKind.OFFLINE -> Failure(ErrorCode.SERVICE_ERROR)
            ErrorKind.TIMEOUT -> Failure(ErrorCode.SERVICE_ERROR)
            ErrorKind.GENERIC -> Failure(ErrorCode.GENERAL_UNKNOWN)
        }
    }

    /**
     * The identifier is sent unchanged as the request's email field.
     */
    private fun createRequest(identifier: String): ResetPasswordData {
        return ResetPasswordData(email = identifier)
    }
}

/*
 * Declares the account endpoints as suspend functions, so each call must be awaited inside a
 * coroutine. Eleven of them return Result, which is ApiResult: success or the API's failure with
 * no payload. The other three return Result2 aliases whose error side is ApiResult.Fail.
 */
package app.account.api

import app.account.model2.AddPaymentMethodApiModel
import app.account.model2.ExpiredPasswordApiModel
import app.account.model2.LoginApiModel
import app.account.model2.RegistrationApiModel
import app.account.model2.ResetPasswordData
import app.account.network.EmptyResult
import app.account.network.PaymentMethodsResult
import app.account.network.Result
import app.account.network.SummaryResult
import com.bravaren.api.account.network.model.AccountDetailsUpdateRequestModel

/**
 * The account calls in app-layer terms; AccountNetworkRepositoryImpl turns them into the request
 * models of the Retrofit interface api.account.AccountApi.
 */
interface AccountApi {
    suspend fun deletePaymentMethod(paymentId: String): Result

    suspend fun changePassword(currentPassword: String, newPassword: String): Result

    /**
     * On success this carries AccountPaymentResponseModel. On failure it carries ApiResult.Fail,
     * not the whole ApiResult.
     */
    suspend fun getPaymentMethods(): PaymentMethodsResult

    suspend fun changeUsername(userName: String, password: String): Result

    suspend fun deleteAccount(password: String): Result

    /**
     * On success this carries AccountDetailsResponseModel, with ApiResult.Fail as the failure.
     */
    suspend fun getAccountSummary(): SummaryResult

    suspend fun updatePaymentMethod(paymentId: String, isDefault: Boolean): Result

    /**
     * Success is Unit because the answer has no payload and is judged only by its status.
     */
    suspend fun updateAccountDetails(model: AccountDetailsUpdateRequestModel): EmptyResult

    /**
     * Takes the same LoginApiModel as login, and both answer only success or failure.
     */
    suspend fun refreshSession(loginModel: LoginApiModel): Result

    suspend fun resetPassword(resetPasswordData: ResetPasswordData): Result

    suspend fun login(loginModel: LoginApiModel): Result

    suspend fun createAccount(registration: RegistrationApiModel): Result

    suspend fun changeExpiredPassword(model: ExpiredPasswordApiModel): Result

    suspend fun addPaymentMethod(model: AddPaymentMethodApiModel): Result
}

/*
 * Declares the account and session HTTP endpoints as a Retrofit interface whose suspend functions
 * Retrofit turns into calls when the interface is created from a Retrofit instance. Each relative
 * path is resolved against that instance's base URL. Request models go out as the @Body and are
 * turned into JSON by whatever converter the instance has. Every result comes back inside
 * EcomNetworkApiResponse, and only the two GET calls declare a concrete payload type. All other
 * calls use Any, so callers get no typed model back.
 */
package api.account

import com.bravaren.api.account.network.model.AccountDetailsResponseModel
import com.bravaren.api.account.network.model.AccountDetailsUpdateRequestModel
import com.bravaren.api.account.network.model.AccountNetworkRequestModel
import com.bravaren.api.account.network.model.AccountPaymentResponseModel
import com.bravaren.api.account.network.model.AddAccountPaymentRequestModel
import com.bravaren.api.account.network.model.ChangePasswordRequestModel
import com.bravaren.api.account.network.model.ChangeUsernameRequestModel
import com.bravaren.api.account.network.model.DeleteAccountRequestModel
import com.bravaren.api.account.network.model.DeletePaymentMethodRequestModel
import com.bravaren.api.account.network.model.ExpiredPasswordRequestModel
import com.bravaren.api.account.network.model.LoginRequestModel
import com.bravaren.api.account.network.model.ResetPasswordRequestModel
import com.bravaren.api.account.network.model.UpdatePaymentMethodRequestModel
import com.bravaren.api.core.network.model.EcomNetworkApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 *  Account API endpoints
 */
interface AccountApi {

    /**
     * The payload is typed Any, so callers can rely only on the EcomNetworkApiResponse wrapper and
     * not on a parsed model.
     */
    @POST("v1/account/AddAccountPayment")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun addAccountPayment(@Body addAccountPaymentRequestModel: AddAccountPaymentRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Login is the only endpoint under v2, so changing this prefix to v1 would send the call to a
     * different server route.
     */
    @POST("v2/account/Login")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun login(@Body loginRequestModel: LoginRequestModel): EcomNetworkApiResponse<Any>

    //Get account payments
    @GET("v1/account/GetAccountPayments")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getAccountPayments(): EcomNetworkApiResponse<AccountPaymentResponseModel>

    /**
     * The update goes out as a POST, not a PUT or PATCH, with the UpdatePaymentMethodRequestModel
     * serialized as the JSON body.
     */
    @POST("v1/account/UpdateAccountPayment")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun updateAccountPayment(@Body updatePaymentMethodRequestModel: UpdatePaymentMethodRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Although this GET sends no body, it still declares a Content-Type header, the same as every
     * other call in the interface. Its result is parsed into AccountDetailsResponseModel.
     */
    @GET("v1/account/GetAccountDetails")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getAccountDetails(): EcomNetworkApiResponse<AccountDetailsResponseModel>

    //Delete account
    @POST("v1/account/DeleteAccount")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun deleteAccount(@Body deleteAccountRequestModel: DeleteAccountRequestModel): EcomNetworkApiResponse<Any>

    /**
     * The new account is sent as an AccountNetworkRequestModel, and the created account is not
     * returned as a typed result.
     */
    @POST("v1/account/CreateAccount")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun createAccount(@Body account: AccountNetworkRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Contact changes use AccountDetailsUpdateRequestModel, which is a separate model from the
     * AccountDetailsResponseModel that getAccountDetails reads.
     */
    @POST("v1/account/UpdateContactData")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun updateContactData(@Body requestModel: AccountDetailsUpdateRequestModel): EcomNetworkApiResponse<Any>

    //Delete account payments
    @POST("v1/account/DeleteAccountPayment")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun deleteAccountPayment(@Body deletePaymentMethodRequestModel: DeletePaymentMethodRequestModel): EcomNetworkApiResponse<Any>

    //Change Password for logged in user
    @POST("v1/account/ChangePassword")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun changePassword(@Body changePasswordRequestModel: ChangePasswordRequestModel): EcomNetworkApiResponse<Any>

    @POST("v1/session/RefreshSession")
    @Headers("Accept: application/json")
    suspend fun refreshSession(): EcomNetworkApiResponse<Any>

    //Change Password for users with expired password in login
    @POST("v1/account/changeExpiredPassword")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun changeExpiredPassword(@Body expiredPasswordRequestModel: ExpiredPasswordRequestModel): EcomNetworkApiResponse<Any>

    //Change username API
    @POST("v1/account/ChangeUsername")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun changeUsername(@Body changeUsernameRequestModel: ChangeUsernameRequestModel): EcomNetworkApiResponse<Any>

    //Reset Password API
    @POST("v1/account/ResetPassword")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun resetPassword(@Body resetPasswordRequestModel: ResetPasswordRequestModel): EcomNetworkApiResponse<Any>
}

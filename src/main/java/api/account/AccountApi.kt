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

import di.a_2
import di.f_2
import di.k_2
import di.o_2

/**
 *  Account API endpoints
 */
interface AccountApi {

    /**
     * Every call here except refreshSession declares both Accept and Content-Type JSON headers
     * alongside its single request model. Responses typed Any leave the body unmodelled, so
     * callers can rely only on the EcomNetworkApiResponse wrapper.
     */
    @o_2("v1/account/AddAccountPayment")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun addAccountPayment(@a_2 addAccountPaymentRequestModel: AddAccountPaymentRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Login is the only account call on the v2 path; the rest of this interface uses v1.
     */
    @o_2("v2/account/Login")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun login(@a_2 loginRequestModel: LoginRequestModel): EcomNetworkApiResponse<Any>

    //Get account payments
    @f_2("v1/account/GetAccountPayments")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun getAccountPayments(): EcomNetworkApiResponse<AccountPaymentResponseModel>

    @o_2("v1/account/UpdateAccountPayment")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun updateAccountPayment(@a_2 updatePaymentMethodRequestModel: UpdatePaymentMethodRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Takes no arguments, so the request names no account itself, unlike the update calls.
     */
    @f_2("v1/account/GetAccountDetails")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun getAccountDetails(): EcomNetworkApiResponse<AccountDetailsResponseModel>

    //Delete account
    @o_2("v1/account/DeleteAccount")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun deleteAccount(@a_2 deleteAccountRequestModel: DeleteAccountRequestModel): EcomNetworkApiResponse<Any>

    /**
     * The parameter type AccountNetworkRequestModel differs from the update model used by
     * updateContactData.
     */
    @o_2("v1/account/CreateAccount")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun createAccount(@a_2 account: AccountNetworkRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Contact data uses AccountDetailsUpdateRequestModel, while getAccountDetails returns
     * AccountDetailsResponseModel.
     */
    @o_2("v1/account/UpdateContactData")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun updateContactData(@a_2 requestModel: AccountDetailsUpdateRequestModel): EcomNetworkApiResponse<Any>

    //Delete account payments
    @o_2("v1/account/DeleteAccountPayment")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun deleteAccountPayment(@a_2 deletePaymentMethodRequestModel: DeletePaymentMethodRequestModel): EcomNetworkApiResponse<Any>

    //Change Password for logged in user
    @o_2("v1/account/ChangePassword")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun changePassword(@a_2 changePasswordRequestModel: ChangePasswordRequestModel): EcomNetworkApiResponse<Any>

    /**
     * Sends no request model, so only the Accept header is declared and Content-Type is left out.
     * It lives under session rather than account.
     */
    @o_2("v1/session/RefreshSession")
    @k_2("Accept: application/json")
    suspend fun refreshSession(): EcomNetworkApiResponse<Any>

    //Change Password for users with expired password in login
    @o_2("v1/account/changeExpiredPassword")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun changeExpiredPassword(@a_2 expiredPasswordRequestModel: ExpiredPasswordRequestModel): EcomNetworkApiResponse<Any>

    //Change username API
    @o_2("v1/account/ChangeUsername")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun changeUsername(@a_2 changeUsernameRequestModel: ChangeUsernameRequestModel): EcomNetworkApiResponse<Any>

    //Reset Password API
    @o_2("v1/account/ResetPassword")
    @k_2("Accept: application/json", "Content-Type: application/json")
    suspend fun resetPassword(@a_2 resetPasswordRequestModel: ResetPasswordRequestModel): EcomNetworkApiResponse<Any>
}
